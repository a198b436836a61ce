/*
 * Runnable that changes the eID PIN on the card in a chosen reader, reporting each stage through
 * tray notifications. run() connects without secure messaging, selects the application, and reads
 * the file with short ID 0x1C. It decodes that file as SecurityInfos and runs PACE with the old
 * PIN. If PACE yields a secure-messaging channel, it sends the new PIN in an APDU over that
 * channel. The constructor writes static fields, so creating another instance replaces the values
 * that any instance's run() will use.
 */
package com.privoro.eid.client;

import de.tsenger.animamea.AmCardHandler;
import de.tsenger.animamea.asn1.SecurityInfos;
import de.tsenger.animamea.iso7816.CardCommands;
import de.tsenger.animamea.iso7816.FileAccess;
import de.tsenger.animamea.iso7816.SecureMessaging;
import de.tsenger.animamea.pace.PaceOperator;

import java.awt.TrayIcon;

import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;

public class PromjenaPINa implements Runnable {

    static final byte[] fid_efca = {0x01, 0x1C};
    static final byte[] fid_efcs = {0x01, 0x1D};
    static byte sfid = 0x1C;
    static String OldPIN = "";
    static byte[] baNewPIN;
    static TrayIcon tray;
    static int redniBrojRidera;

    public PromjenaPINa(int RedniBrojRidera, TrayIcon Tray, String oldPin, char[] newPIN) {
        redniBrojRidera = RedniBrojRidera;
        tray = Tray;
        OldPIN = oldPin;
        baNewPIN = new byte[newPIN.length];
        // Each char is narrowed to its low byte, so '1' becomes 0x31, and characters above 0xFF
        // lose their high bits.
        for (int i = 0; i < newPIN.length; i++) {
            baNewPIN[i] = (byte) newPIN[i];
        }
    }

    @Override
    public void run() {

        AmCardHandler ch = new AmCardHandler();
        try {
            tray.displayMessage("eID", "Konektujem se na uređaj (" + redniBrojRidera + ") ...", TrayIcon.MessageType.INFO);
            ch.connect(redniBrojRidera);
            ch.setSecureMessaging(null);
            byte[] MFAPP = new byte[]{0x4D, 0x46, 0x41, 0x50, 0x50};
            ch.transceive(CardCommands.selectApp(MFAPP));

            FileAccess facs = new FileAccess(ch);
            PaceOperator pop;

            byte[] efcaBytes = facs.getFile(sfid);

            tray.displayMessage("eID", "Izvršavam PACE protokol...", TrayIcon.MessageType.INFO);
            SecurityInfos efca = new SecurityInfos();
            efca.decode(efcaBytes);
            pop = new PaceOperator(ch);
            // Uses the first PACE entry read from the card, with the old PIN as the password.
            pop.setAuthTemplate(efca.getPaceInfoList().get(0), OldPIN, 3, 2);
            SecureMessaging sm = pop.performPace();
            tray.displayMessage("eID", "Završio PACE protokol...", TrayIcon.MessageType.INFO);


            // A null channel means PACE did not succeed, so no PIN command is sent.
            if (sm == null) {
                tray.displayMessage("eID", "Identifikacioni broj NIJE promijenjen (PACE nije uspostavljen)...", TrayIcon.MessageType.ERROR);
                return;
            } else {
                ch.setSecureMessaging(sm);
                CommandAPDU setEIDPin = new CommandAPDU(0x00, 0x2C, 0x02, 0x03, baNewPIN);
                ResponseAPDU resp = ch.transceive(setEIDPin);
                // Only the first response byte is tested; for a reply without data, that byte is
                // SW1.
                if (resp.getBytes()[0] == (byte) 0x90) {
                    tray.displayMessage("eID", "Identifikacioni broj USPJEŠNO promijenjen...", TrayIcon.MessageType.INFO);
                } else {
                    tray.displayMessage("eID", "Identifikacioni broj NIJE promijenjen...", TrayIcon.MessageType.ERROR);
                }
            }
            ch.getATR();
        } catch (Exception ex) {
            ch.getATR();
            tray.displayMessage("eID", "Identifikacioni broj NIJE promijenjen...", TrayIcon.MessageType.ERROR);
        }
    }
}
