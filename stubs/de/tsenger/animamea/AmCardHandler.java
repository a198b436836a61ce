/*
 * Stand-in for the animamea PACE library (de.tsenger.animamea), which no package registry serves.
 * Only the members that the eID client calls; no PACE or secure-messaging cryptography:
 * commands and responses pass unchanged between the program and the card.
 */
package de.tsenger.animamea;

import de.tsenger.animamea.iso7816.SecureMessaging;
import de.tsenger.animamea.iso7816.SecureMessagingException;

import java.util.List;

import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;
import javax.smartcardio.TerminalFactory;

/** The card in one of the readers of TerminalFactory.getDefault(), chosen by index. */
public class AmCardHandler {

    private Card card = null;
    private CardChannel channel = null;
    private SecureMessaging sm = null;

    public boolean connect(int index) throws CardException {
        List<CardTerminal> terminals = TerminalFactory.getDefault().terminals().list();
        if (terminals.isEmpty()) {
            throw new CardException("No reader available");
        }
        card = terminals.get(index).connect("*");
        channel = card.getBasicChannel();
        return true;
    }

    /** Ends the connection to the card, if one is open; the card may already be gone. */
    public void disconnect() {
        try {
            if (card != null) {
                card.disconnect(true);
            }
        } catch (CardException e) {
            // the card was removed or the reader closed: nothing is left to release
        }
        card = null;
    }

    /** Marks the channel as opened by PACE (null: plain); the commands pass unchanged either way. */
    public void setSecureMessaging(SecureMessaging sm) {
        this.sm = sm;
    }

    public ResponseAPDU transceive(CommandAPDU capdu) throws CardException, SecureMessagingException {
        return channel.transmit(capdu);
    }

    /** @return the ATR of the connected card, or null when no card is connected */
    public byte[] getATR() {
        return card == null ? null : card.getATR().getBytes();
    }
}
