/*
 * Checks that the started program listens on its local HTTP port, that it shows the main window
 * with the coat-of-arms label when no system tray is available, and that the "Elektronska lična
 * karta" item shows the program's description.
 */
package com.privoro.eid.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.SystemTray;
import java.net.Socket;

import org.junit.Before;
import org.junit.Test;

public class StartTest {

    @Before
    public void start() throws Exception {
        AppDriver.start();
    }

    @Test
    public void servesHttpAndShowsTheMainWindowWhereThereIsNoTray() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", 27089)) {
            assertTrue(socket.isConnected());
        }
        // The test environment has no system tray, which is why the program falls back to the
        // MainApp window.
        assertFalse(SystemTray.isSupported());
        assertTrue(eIDTrayApp.mainAppForm.isShowing());
        assertNotNull("coat of arms", AppDriver.label().getIcon());
        // The label is as wide as the window.
        assertEquals(eIDTrayApp.mainAppForm.getWidth(), AppDriver.label().getWidth());
    }

    @Test
    public void aboutItemShowsTheInfo() throws Exception {
        AppDriver.choose("Elektronska lična karta");
        assertEquals("Aplikacija za rad sa elektronskom ličnom kartom Bosne i Hercegovine", AppDriver.answerMessage());
    }
}
