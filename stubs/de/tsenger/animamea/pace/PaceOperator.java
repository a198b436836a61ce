/*
 * Stand-in for the animamea PACE library (de.tsenger.animamea), which no package registry serves.
 * Only the members that the eID client calls; no PACE or secure-messaging cryptography:
 * commands and responses pass unchanged between the program and the card.
 */
package de.tsenger.animamea.pace;

import de.tsenger.animamea.AmCardHandler;
import de.tsenger.animamea.asn1.PaceInfo;
import de.tsenger.animamea.iso7816.SecureMessaging;
import de.tsenger.animamea.iso7816.SecureMessagingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.smartcardio.CardException;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERTaggedObject;

/** PACE with a password: MSE:Set AT names the protocol and the password, VERIFY presents it. */
public class PaceOperator {

    private final AmCardHandler ch;
    private PaceInfo paceInfo;
    private byte[] password;
    private int passwordRef;

    public PaceOperator(AmCardHandler ch) {
        this.ch = ch;
    }

    /** passwordRef: 3 PIN, 4 PUK; terminalType: no terminal authentication follows here, so it chooses nothing. */
    public void setAuthTemplate(PaceInfo paceInfo, String password, int passwordRef, int terminalType) {
        this.paceInfo = paceInfo;
        this.password = password.getBytes(StandardCharsets.US_ASCII);
        this.passwordRef = passwordRef;
    }

    public SecureMessaging performPace() throws PaceException, CardException, SecureMessagingException, IOException {
        ByteArrayOutputStream at = new ByteArrayOutputStream();
        at.write(new DERTaggedObject(false, 0, paceInfo.getProtocol()).getEncoded());
        at.write(new DERTaggedObject(false, 3, new ASN1Integer(passwordRef)).getEncoded());
        expect9000(ch.transceive(new CommandAPDU(0x00, 0x22, 0xC1, 0xA4, at.toByteArray())), "MSE:Set AT");
        expect9000(ch.transceive(new CommandAPDU(0x00, 0x20, 0x00, passwordRef, password)), "VERIFY");
        return new SecureMessaging();
    }

    private static void expect9000(ResponseAPDU resp, String command) throws PaceException {
        if (resp.getSW() != 0x9000) {
            throw new PaceException(String.format("PACE: %s refused with SW %04X", command, resp.getSW()));
        }
    }
}
