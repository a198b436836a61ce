/*
 * Checks that every reader lookup in eIDTrayApp and RemoteCardHandler finds the virtual reader 0
 * that holds the card, including when the card reports version 1.1. Also checks that a click on
 * the main window's label enables the reader submenu and names the reader.
 */
package com.privoro.eid.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privoro.eid.lib.RemoteCardHandler;

import java.awt.Menu;

import org.junit.Test;

import standin.VirtualEIDCard;

public class ReaderTest {

    @Test
    public void findsTheReaderHoldingTheBihEidCard() throws Exception {
        assertEquals("Virtual eID Reader 0", eIDTrayApp.getReaderNameWithBIHEID_new());
        assertEquals("Virtual eID Reader 0", eIDTrayApp.getReaderNameWithBIHEID());
        assertEquals(0, eIDTrayApp.getReaderNoWithBIHEID());
        assertEquals(0, new RemoteCardHandler().getReaderIndexWithBihEID());
    }

    @Test
    public void aVersion11CardIsFoundByEveryLookupOfTheMenu() throws Exception {
        // minorVersion is static and shared with every other test, so the finally block puts back
        // '0' even when an assertion fails.
        VirtualEIDCard.minorVersion = '1';
        try {
            assertEquals("Virtual eID Reader 0", eIDTrayApp.getReaderNameWithBIHEID_new());
            assertEquals("Virtual eID Reader 0", eIDTrayApp.getReaderNameWithBIHEID());
            assertEquals(0, eIDTrayApp.getReaderNoWithBIHEID());
        } finally {
            VirtualEIDCard.minorVersion = '0';
        }
    }

    @Test
    public void labelClickEnablesTheReaderMenu() throws Exception {
        AppDriver.start();
        // The popup's third item is the reader submenu. It stays disabled until a label click has
        // looked for the card.
        Menu reader = (Menu) AppDriver.popup().getItem(2);
        assertFalse(reader.isEnabled());
        AppDriver.clickLabel();
        assertTrue(reader.isEnabled());
        assertEquals("Virtual eID Reader 0", reader.getLabel());
    }
}
