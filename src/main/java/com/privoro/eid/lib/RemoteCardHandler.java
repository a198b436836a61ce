/*
 * Wraps javax.smartcardio to find a reader, open a T=1 connection to its card and exchange APDUs
 * over the card's basic channel. connect must succeed before transceive, getATR or disconnect,
 * because they use the card and channel it stores. getReaderIndexWithBihEID probes each reader in
 * turn by connecting, reading the ATR and disconnecting, then compares that ATR with a fixed byte
 * sequence.
 */
package com.privoro.eid.lib;

import java.util.Arrays;

import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;
import javax.smartcardio.TerminalFactory;

public class RemoteCardHandler {

    private Card card = null;
    private CardChannel channel = null;
    private boolean connected = false;

    public ResponseAPDU transceive(CommandAPDU capdu) throws CardException {
        return channel.transmit(capdu);
    }

    public boolean connect(int index) throws CardException {
        if (TerminalFactory.getDefault().terminals().list().size() == 0) {
            throw new CardException("No reader available");
        }

        // index is a position in the default factory's terminal list, and a value outside that
        // list throws IndexOutOfBoundsException.
        CardTerminal terminal = TerminalFactory.getDefault().terminals().list().get(index);
        if (!terminal.isCardPresent()) {
            throw new CardException("No card available");
        }
        // Only the T=1 protocol is requested, and CardException is thrown if the connection cannot
        // be made.
        card = terminal.connect("T=1");
        channel = card.getBasicChannel();
        connected = true;
        return connected;
    }

    public void disconnect() throws CardException {
        // Passing true resets the card as it is released.
        card.disconnect(true);
        connected = false;
    }

    public byte[] getATR() {
        return card.getATR().getBytes();
    }

    public int getNumberOfTerminals() throws CardException {
        if (TerminalFactory.getDefault().terminals() == null) {
            return 0;
        }
        return TerminalFactory.getDefault().terminals().list().size();
    }

    public boolean cardPresent(int terminalNumber) throws CardException {
        CardTerminal terminal = TerminalFactory.getDefault().terminals().list().get(terminalNumber);
        if (!terminal.isCardPresent()) {
            return false;
        }
        return true;
    }

    public int getReaderIndexWithBihEID() throws CardException {
        byte[] bihEIDAtr = new byte[]{
            (byte) 0x3B, (byte) 0x88, (byte) 0x80, (byte) 0x01, (byte) 0x42,
            (byte) 0x41, (byte) 0x45, (byte) 0x49, (byte) 0x44, (byte) 0x31,
            (byte) 0x2E, (byte) 0x30, (byte) 0x6D
        };

        // Stays -1 if no reader holds a card with a matching ATR; if several match, the highest
        // index wins.
        int terminalNo = -1;
        for (int i = 0; i < this.getNumberOfTerminals(); i++) {
            if (this.cardPresent(i) && this.connect(i)) {
                byte[] atr = this.getATR();
                // The card is released before the comparison, so no connection stays open after a
                // probe.
                this.disconnect();

                if (Arrays.equals(atr, bihEIDAtr)) {
                    terminalNo = i;
                }
            }
        }

        return terminalNo;
    }
}
