package com.privoro.eid.server;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Result of getCommand. propOrder fixes the element order as BrojDokumenta, naredba, poruka.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetCommandResult", propOrder = {
    "brojDokumenta",
    "naredba",
    "poruka"
})
public class GetCommandResult {

    // Only this field has an explicit element name, and its first letter is capitalised. Renaming
    // the field leaves the element name unchanged.
    @XmlElement(name = "BrojDokumenta")
    protected String brojDokumenta;
    // Carried as base64 text in XML. The getter returns this same array, so changes through it
    // alter the stored value.
    protected byte[] naredba;
    protected String poruka;

    /**
     * Gets the value of the brojDokumenta property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBrojDokumenta() {
        return brojDokumenta;
    }

    /**
     * Sets the value of the brojDokumenta property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBrojDokumenta(String value) {
        this.brojDokumenta = value;
    }

    /**
     * Gets the value of the naredba property.
     *
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getNaredba() {
        return naredba;
    }

    /**
     * Sets the value of the naredba property.
     *
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setNaredba(byte[] value) {
        this.naredba = value;
    }

    /**
     * Gets the value of the poruka property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPoruka() {
        return poruka;
    }

    /**
     * Sets the value of the poruka property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPoruka(String value) {
        this.poruka = value;
    }

}
