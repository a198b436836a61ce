/*
 * Stand-in for the animamea PACE library (de.tsenger.animamea), which no package registry serves.
 * Only the members that the eID client calls; no PACE or secure-messaging cryptography:
 * commands and responses pass unchanged between the program and the card.
 */
package de.tsenger.animamea.iso7816;

import javax.smartcardio.CommandAPDU;

public class CardCommands {

    /** SELECT by DF name, no response data: 00 A4 04 0C aid */
    public static CommandAPDU selectApp(byte[] aid) {
        return new CommandAPDU(0x00, 0xA4, 0x04, 0x0C, aid);
    }
}
