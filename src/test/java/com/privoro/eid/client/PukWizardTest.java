/*
 * Blocks the card's PIN with wrong VERIFY commands, then runs the unlock wizard with the PUK and
 * checks that the card accepts the new PIN.
 */
package com.privoro.eid.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PukWizardTest {

    @Test
    public void pukUnlocksABlockedPin() throws Exception {
        AppDriver.start();
        // Three wrong tries use up the PIN's counter.
        for (int i = 0; i < 3; i++) {
            AppDriver.verifyPin("000000");
        }
        // 0x6983 marks the PIN as blocked, so even the correct 123456 is refused.
        assertEquals(0x6983, AppDriver.verifyPin("123456"));

        String[] result = AppDriver.runWizard("Otključaj PIN", "12345678", "111222");
        assertEquals("Postavljanje aktivnog PIN-a uspješno obavljeno", result[0]);
        assertTrue(result[1], result[1].startsWith("PIN je uspješno promijenjen"));
        assertEquals(0x9000, AppDriver.verifyPin("111222"));
    }
}
