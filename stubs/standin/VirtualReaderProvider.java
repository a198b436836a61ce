/*
 * Stand-in for a card reader (a device): a javax.smartcardio provider whose TerminalFactory
 * "VirtualEID" lists one reader, "Virtual eID Reader 0", with a BiH eID card (VirtualEIDCard) in it.
 * Used only with the JVM flags -Djava.security.properties=stubs/virtual-reader.security
 * -Djavax.smartcardio.TerminalFactory.DefaultType=VirtualEID; without them the program uses PC/SC.
 */
package standin;

import java.security.Provider;
import java.util.Collections;
import java.util.List;

import javax.smartcardio.Card;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.TerminalFactorySpi;

public class VirtualReaderProvider extends Provider {

    public VirtualReaderProvider() {
        super("VirtualEID", "1.0", "Virtual reader with a BiH eID card (stand-in)");
        put("TerminalFactory.VirtualEID", Factory.class.getName());
    }

    public static class Factory extends TerminalFactorySpi {

        private static final CardTerminals TERMINALS = new Terminals();

        public Factory(Object params) {
        }

        @Override
        protected CardTerminals engineTerminals() {
            return TERMINALS;
        }
    }

    /** One reader whose card is never removed. */
    private static class Terminals extends CardTerminals {

        private final List<CardTerminal> reader = List.of(new Terminal());

        @Override
        public List<CardTerminal> list(State state) {
            return state == State.ALL || state == State.CARD_PRESENT ? reader : Collections.<CardTerminal>emptyList();
        }

        @Override
        public boolean waitForChange(long timeout) {
            return false;
        }
    }

    private static class Terminal extends CardTerminal {

        @Override
        public String getName() {
            return "Virtual eID Reader 0";
        }

        @Override
        public Card connect(String protocol) throws CardException {
            if (!protocol.equals("*") && !protocol.equals("T=1")) {
                throw new CardException("Protocol " + protocol + " not supported");
            }
            return new VirtualEIDCard();
        }

        @Override
        public boolean isCardPresent() {
            return true;
        }

        @Override
        public boolean waitForCardPresent(long timeout) {
            return true;
        }

        @Override
        public boolean waitForCardAbsent(long timeout) {
            return false;
        }
    }
}
