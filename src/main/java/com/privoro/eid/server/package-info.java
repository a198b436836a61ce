/**
 * Sets the default XML namespace for JAXB mappings in this package to the service namespace.
 */
@XmlSchema(namespace = "http://server.eid.example/")
package com.privoro.eid.server;

import javax.xml.bind.annotation.XmlSchema;
