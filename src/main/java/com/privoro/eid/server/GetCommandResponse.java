package com.privoro.eid.server;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCommandResponse", propOrder = {
    "_return"
})
public class GetCommandResponse {

    // The XML element is named "return". The field is _return because return is a Java keyword.
    @XmlElement(name = "return")
    protected GetCommandResult _return;

    /**
     * Gets the value of the return property.
     *
     * @return
     *     possible object is
     *     {@link GetCommandResult }
     *
     */
    public GetCommandResult getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value
     *     allowed object is
     *     {@link GetCommandResult }
     *
     */
    public void setReturn(GetCommandResult value) {
        this._return = value;
    }

}
