/*
 * Stand-in for the animamea PACE library (de.tsenger.animamea), which no package registry serves.
 * Only the members that the eID client calls; no PACE or secure-messaging cryptography:
 * commands and responses pass unchanged between the program and the card.
 */
package de.tsenger.animamea.asn1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;

/** The SecurityInfos of EF.CardAccess: a SET of SEQUENCEs, each starting with its protocol OID. */
public class SecurityInfos {

    private static final ASN1ObjectIdentifier ID_PACE = new ASN1ObjectIdentifier("0.4.0.127.0.7.2.2.4");
    private final List<PaceInfo> paceInfoList = new ArrayList<PaceInfo>();

    public void decode(byte[] encoded) throws IOException {
        try {
            for (ASN1Encodable element : ASN1Set.getInstance(ASN1Primitive.fromByteArray(encoded))) {
                ASN1Sequence info = ASN1Sequence.getInstance(element);
                ASN1ObjectIdentifier protocol = ASN1ObjectIdentifier.getInstance(info.getObjectAt(0));
                if (protocol.on(ID_PACE)) {
                    int version = ASN1Integer.getInstance(info.getObjectAt(1)).intValueExact();
                    Integer parameterId = info.size() > 2 ? ASN1Integer.getInstance(info.getObjectAt(2)).intValueExact() : null;
                    paceInfoList.add(new PaceInfo(protocol, version, parameterId));
                }
            }
        } catch (IllegalArgumentException ex) {
            throw new IOException("EF.CardAccess is not a SET of SecurityInfos", ex);
        }
    }

    public List<PaceInfo> getPaceInfoList() {
        return paceInfoList;
    }
}
