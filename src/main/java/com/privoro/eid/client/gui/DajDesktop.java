/*
 * Opens a URI in a browser: the AWT Desktop browse action where the platform supports it,
 * otherwise a separate xdg-open process.
 */
package com.privoro.eid.client.gui;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Otvara adresu u pretraživaču: preko Desktop-a gdje on to podržava, inače preko xdg-open.
 */
public class DajDesktop {

    public static void browse(URI uri) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(uri);
            } else {
                // The exit status is never read, so only a failure to start the process reaches
                // the catch below.
                new ProcessBuilder("xdg-open", uri.toString()).start();
            }
        } catch (IOException ex) {
            // The error is logged without a message, and the method returns normally either way.
            Logger.getLogger(DajDesktop.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
