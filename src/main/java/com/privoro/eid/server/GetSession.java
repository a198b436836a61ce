/*
 * Empty JAXB request wrapper for getSession, which carries no fields.
 */
package com.privoro.eid.server;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSession")
public class GetSession {


}
