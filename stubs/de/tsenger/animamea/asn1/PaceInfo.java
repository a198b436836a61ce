/*
 * Stand-in for the animamea PACE library (de.tsenger.animamea), which no package registry serves.
 * Only the members that the eID client calls; no PACE or secure-messaging cryptography:
 * commands and responses pass unchanged between the program and the card.
 */
package de.tsenger.animamea.asn1;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/** PACEInfo of EF.CardAccess: the PACE protocol, its version and the standardized domain parameter id. */
public class PaceInfo {

    private final ASN1ObjectIdentifier protocol;
    private final int version;
    private final Integer parameterId;

    public PaceInfo(ASN1ObjectIdentifier protocol, int version, Integer parameterId) {
        this.protocol = protocol;
        this.version = version;
        this.parameterId = parameterId;
    }

    public ASN1ObjectIdentifier getProtocol() {
        return protocol;
    }
}
