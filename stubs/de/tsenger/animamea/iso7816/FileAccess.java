/*
 * Stand-in for the animamea PACE library (de.tsenger.animamea), which no package registry serves.
 * Only the members that the eID client calls; no PACE or secure-messaging cryptography:
 * commands and responses pass unchanged between the program and the card.
 */
package de.tsenger.animamea.iso7816;

import de.tsenger.animamea.AmCardHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.smartcardio.CardException;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;

/** Reads elementary files by short file identifier. */
public class FileAccess {

    private static final int CHUNK = 0x80;
    private final AmCardHandler ch;

    public FileAccess(AmCardHandler ch) {
        this.ch = ch;
    }

    /** READ BINARY 00 B0 80|sfid offset, chunk by chunk until a chunk comes back short (the end of the file). */
    public byte[] getFile(byte sfid) throws CardException, SecureMessagingException, IOException {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        byte[] chunk;
        do {
            ResponseAPDU resp = ch.transceive(new CommandAPDU(0x00, 0xB0, 0x80 | sfid, file.size(), CHUNK));
            if (resp.getSW() != 0x9000) {
                throw new IOException(String.format("READ BINARY of SFI %02X refused: SW %04X", sfid, resp.getSW()));
            }
            chunk = resp.getData();
            file.write(chunk);
        } while (chunk.length == CHUNK);
        return file.toByteArray();
    }
}
