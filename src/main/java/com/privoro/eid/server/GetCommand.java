package com.privoro.eid.server;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for getCommand. propOrder fixes the child order on the wire: sessionID first,
 * then lastCommandRespond.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCommand", propOrder = {
    "sessionID",
    "lastCommandRespond"
})
public class GetCommand {

    protected String sessionID;
    // Held as a JAXBElement, so an absent element (null field) differs from a present one. It
    // resolves to the GetCommand-scoped declaration in ObjectFactory. required=false means the
    // element may be left out entirely.
    @XmlElementRef(name = "lastCommandRespond", type = JAXBElement.class, required = false)
    protected JAXBElement<byte[]> lastCommandRespond;

    /**
     * Gets the value of the sessionID property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

    /**
     * Gets the value of the lastCommandRespond property.
     *
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     *
     */
    public JAXBElement<byte[]> getLastCommandRespond() {
        return lastCommandRespond;
    }

    /**
     * Sets the value of the lastCommandRespond property.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     *
     */
    public void setLastCommandRespond(JAXBElement<byte[]> value) {
        this.lastCommandRespond = value;
    }

}
