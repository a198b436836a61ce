package com.privoro.eid.server;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for getSessionData. It carries only sessionID, as an unqualified child element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSessionData", propOrder = {
    "sessionID"
})
public class GetSessionData {

    protected String sessionID;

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

}
