/*
 * Tests the change-PIN wizard end to end against the card, and tests the new-PIN page's checks on
 * their own. Test methods run in name order because the card keeps its PIN and try counter across
 * them. a_ uses a wrong current PIN and leaves 123456 in force. b_ then changes 123456 to 654321.
 */
package com.privoro.eid.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privoro.eid.client.gui.PINNoviPINPanel;

import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JPasswordField;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The card keeps its PIN for the whole class: the wrong PIN first, then the change. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PinWizardTest {

    @Before
    public void start() throws Exception {
        // AppDriver.start launches the program only once per JVM, so running it before every test
        // just waits for the main window.
        AppDriver.start();
    }

    @Test
    public void a_wrongOldPinFailsPaceAndCostsATry() throws Exception {
        String[] result = AppDriver.runWizard("Promijeni PIN", "999999", "654321");
        assertEquals("PACE nije prošao jer ste unijeli pogrešan transportni ključ ili PIN", result[0]);
        assertTrue(result[1], result[1].startsWith("PIN NIJE promijenjen"));
        // Per ISO 7816 the status word 63Cx reports x tries left. The failed PACE uses one of
        // three tries and this wrong VERIFY uses another, which leaves 0x63C1. The correct VERIFY
        // that follows returns 0x9000.
        assertEquals(0x63C1, AppDriver.verifyPin("999999"));
        assertEquals(0x9000, AppDriver.verifyPin("123456"));
    }

    @Test
    public void b_changesThePinPageByPage() throws Exception {
        String[] result = AppDriver.runWizard("Promijeni PIN", "123456", "654321");
        assertEquals("Postavljanje aktivnog PIN-a uspješno obavljeno", result[0]);
        assertTrue(result[1], result[1].startsWith("PIN je uspješno promijenjen"));
        // After the correct PIN has restored the counter to three, the old PIN now counts as wrong
        // and leaves two tries: 0x63C2.
        assertEquals(0x63C2, AppDriver.verifyPin("123456"));
        assertEquals(0x9000, AppDriver.verifyPin("654321"));
    }

    @Test
    public void newPinMustBeTypedTwiceAlikeWithSixDigits() throws Exception {
        PINNoviPINPanel panel = new PINNoviPINPanel();
        assertEquals("-1: Novi PIN i ponovljeni PIN nisu isti!", nextPage(panel, "123456", "123465"));
        assertEquals("-1: Novi PIN mora imati tačno 6 cifara!", nextPage(panel, "12345a", "12345a"));
        assertEquals("0", nextPage(panel, "246810", "246810"));
    }

    /** NextPage with the two entries: its result, and the error it shows. */
    private static String nextPage(PINNoviPINPanel panel, String pin, String repeated) throws Exception {
        List<JPasswordField> fields = AppDriver.find(panel, JPasswordField.class);
        fields.get(0).setText(pin);
        fields.get(1).setText(repeated);
        // NextPage runs on its own thread because its error dialog is modal and blocks until
        // closed. The wait ends either when the method has returned or when a dialog is showing.
        FutureTask<Integer> task = new FutureTask<>(panel::NextPage);
        new Thread(task).start();
        AppDriver.await(() -> task.isDone() || AppDriver.showing(JDialog.class) != null);
        // A dialog still showing means NextPage is blocked on it, so its text is read and the
        // dialog is closed before task.get returns the result.
        String error = task.isDone() ? "" : ": " + AppDriver.answerMessage();
        return task.get() + error;
    }
}
