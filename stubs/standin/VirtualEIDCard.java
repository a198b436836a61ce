/*
 * Stand-in for a BiH eID card (a device), as VirtualReaderProvider's reader holds it: it answers
 * SELECT, READ BINARY by short file id, MSE:Set AT, VERIFY and RESET RETRY COUNTER like the card,
 * without PACE cryptography. PIN 123456 (3 tries), PUK 12345678 (10 tries), document number 1E0123456;
 * PIN, PUK and tries last as long as the JVM, a password checked with VERIFY as long as the connection.
 */
package standin;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.smartcardio.ATR;
import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CardException;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;

/**
 * Each instance answers commands through process, which dispatches on INS, P1 and P2 under a
 * class-wide lock because passwords and tries are static and shared by every instance. VERIFY
 * first clears authenticatedWith and sets it again only on a match. That value gates READ BINARY
 * of SFI 01 and RESET RETRY COUNTER. A wrong password lowers its tries and answers 63C with the
 * number left.
 */
public class VirtualEIDCard extends Card {

    /** T=1, historical bytes "BAEID1.0" */
    private static final byte[] ATR_BYTES = {0x3B, (byte) 0x88, (byte) 0x80, 0x01,
        'B', 'A', 'E', 'I', 'D', '1', '.', '0', 0x6D};
    /** The last character of the version in the ATR: '0'; a test may insert a card of version 1.1 */
    public static char minorVersion = '0';
    private static final byte[] MFAPP = "MFAPP".getBytes(StandardCharsets.US_ASCII);
    /** SET { PACEInfo { id-PACE-ECDH-GM-AES-CBC-CMAC-128 (0.4.0.127.0.7.2.2.4.2.2), version 2, parameter id 13 } } */
    private static final byte[] EF_CARD_ACCESS = {0x31, 0x14, 0x30, 0x12,
        0x06, 0x0A, 0x04, 0x00, 0x7F, 0x00, 0x07, 0x02, 0x02, 0x04, 0x02, 0x02,
        0x02, 0x01, 0x02, 0x02, 0x01, 0x0D};
    private static final byte[] DOCUMENT_NUMBER = "1E0123456".getBytes(StandardCharsets.US_ASCII);
    private static final int PIN = 3, PUK = 4;
    private static final Map<Integer, Integer> MAX_TRIES = Map.of(PIN, 3, PUK, 10);

    private static final Map<Integer, String> passwords = new HashMap<>(Map.of(PIN, "123456", PUK, "12345678"));
    private static final Map<Integer, Integer> tries = new HashMap<>(MAX_TRIES);

    private int authenticatedWith = 0;
    private boolean connected = true;
    private final CardChannel basicChannel = new BasicChannel();

    @Override
    public ATR getATR() {
        byte[] atr = ATR_BYTES.clone();
        atr[11] = (byte) minorVersion;
        atr[12] ^= atr[11] ^ '0'; // the check byte TCK
        return new ATR(atr);
    }

    @Override
    public String getProtocol() {
        return "T=1";
    }

    @Override
    public CardChannel getBasicChannel() {
        return basicChannel;
    }

    @Override
    public CardChannel openLogicalChannel() throws CardException {
        throw new CardException("Logical channels not supported");
    }

    /**
     * This body is empty, unlike javax.smartcardio, where beginExclusive acquires exclusive access
     * to the card.
     */
    @Override
    public void beginExclusive() {
    }

    @Override
    public void endExclusive() {
    }

    @Override
    public byte[] transmitControlCommand(int controlCode, byte[] command) throws CardException {
        throw new CardException("Control commands not supported");
    }

    @Override
    public void disconnect(boolean reset) {
        connected = false;
        authenticatedWith = 0;
    }

    private ResponseAPDU process(CommandAPDU c) {
        synchronized (VirtualEIDCard.class) {
            byte[] data = c.getData();
            if (c.getINS() == 0xA4 && c.getP1() == 0x04) {
                return status(Arrays.equals(data, MFAPP) ? 0x9000 : 0x6A82);
            } else if (c.getINS() == 0xB0 && (c.getP1() & 0x80) != 0) {
                return readBinary(c.getP1() & 0x1F, c.getP2(), c.getNe());
            } else if (c.getINS() == 0x22 && c.getP1() == 0xC1 && c.getP2() == 0xA4) {
                return status(0x9000);
            } else if (c.getINS() == 0x20 && c.getP1() == 0x00 && passwords.containsKey(c.getP2())) {
                return verify(c.getP2(), new String(data, StandardCharsets.US_ASCII));
            } else if (c.getINS() == 0x2C && c.getP1() == 0x02 && c.getP2() == PIN) {
                return resetRetryCounter(new String(data, StandardCharsets.US_ASCII));
            }
            return status(0x6D00);
        }
    }

    private ResponseAPDU readBinary(int sfi, int offset, int ne) {
        byte[] file;
        if (sfi == 0x1C) {
            file = EF_CARD_ACCESS;
        } else if (sfi == 0x01) {
            if (authenticatedWith == 0) {
                return status(0x6982);
            }
            file = DOCUMENT_NUMBER;
        } else {
            return status(0x6A82);
        }
        if (offset > file.length) {
            return status(0x6B00);
        }
        byte[] part = Arrays.copyOfRange(file, offset, Math.min(file.length, offset + ne));
        byte[] resp = Arrays.copyOf(part, part.length + 2);
        resp[part.length] = (byte) 0x90;
        return new ResponseAPDU(resp);
    }

    private ResponseAPDU verify(int ref, String password) {
        authenticatedWith = 0;
        int left = tries.get(ref);
        if (left == 0) {
            return status(0x6983);
        }
        if (password.equals(passwords.get(ref))) {
            tries.put(ref, MAX_TRIES.get(ref));
            authenticatedWith = ref;
            return status(0x9000);
        }
        tries.put(ref, left - 1);
        return status(0x63C0 | (left - 1));
    }

    private ResponseAPDU resetRetryCounter(String newPin) {
        if (authenticatedWith != PIN && authenticatedWith != PUK) {
            return status(0x6982);
        }
        if (!newPin.matches("[0-9]{6}")) {
            return status(0x6A80);
        }
        passwords.put(PIN, newPin);
        tries.put(PIN, MAX_TRIES.get(PIN));
        return status(0x9000);
    }

    private static ResponseAPDU status(int sw) {
        return new ResponseAPDU(new byte[]{(byte) (sw >> 8), (byte) sw});
    }

    private class BasicChannel extends CardChannel {

        @Override
        public Card getCard() {
            return VirtualEIDCard.this;
        }

        @Override
        public int getChannelNumber() {
            return 0;
        }

        @Override
        public ResponseAPDU transmit(CommandAPDU command) throws CardException {
            // After disconnect, this stub throws CardException, whereas javax.smartcardio
            // documents IllegalStateException for a channel whose card has been disconnected.
            if (!connected) {
                throw new CardException("Card disconnected");
            }
            return process(command);
        }

        @Override
        public int transmit(ByteBuffer command, ByteBuffer response) throws CardException {
            byte[] apdu = new byte[command.remaining()];
            command.get(apdu);
            byte[] resp = transmit(new CommandAPDU(apdu)).getBytes();
            response.put(resp);
            return resp.length;
        }

        @Override
        public void close() {
            throw new IllegalStateException("The basic channel cannot be closed");
        }
    }
}
