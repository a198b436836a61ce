/*
 * Creates JAX-WS proxies for the EIDServer port. The WSDL location is resolved once, when the
 * class loads: it comes from the eid.server.wsdl system property if that is set, and from a
 * built-in address otherwise. A malformed value is kept as an exception. That exception is thrown
 * only by constructors that rely on the default location, while constructors that take a URL
 * bypass it.
 */
package com.privoro.eid.server;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "getSession", targetNamespace = "http://server.eid.example/", wsdlLocation = "https://e-id.gov.ba:3000/eID/EIDServer?wsdl")
public class GetSession_Service
    extends Service
{

    private final static URL GETSESSION_WSDL_LOCATION;
    private final static WebServiceException GETSESSION_EXCEPTION;
    private final static QName GETSESSION_QNAME = new QName("http://server.eid.example/", "getSession");

    static {
        // Locals are needed because each static final field must be assigned exactly once, after
        // the try/catch has settled which outcome applies.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL(System.getProperty("eid.server.wsdl", "https://e-id.gov.ba:3000/eID/EIDServer?wsdl"));
        } catch (MalformedURLException ex) {
            // Storing the failure instead of throwing it lets the class load, and exactly one of
            // the two fields ends up non-null.
            e = new WebServiceException(ex);
        }
        GETSESSION_WSDL_LOCATION = url;
        GETSESSION_EXCEPTION = e;
    }

    public GetSession_Service() {
        // Throws the stored WebServiceException if the configured location was malformed.
        super(__getWsdlLocation(), GETSESSION_QNAME);
    }

    public GetSession_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), GETSESSION_QNAME, features);
    }

    public GetSession_Service(URL wsdlLocation) {
        // An explicit URL skips the configured location and any stored failure.
        super(wsdlLocation, GETSESSION_QNAME);
    }

    public GetSession_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, GETSESSION_QNAME, features);
    }

    public GetSession_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public GetSession_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return
     *     returns EIDServer
     */
    @WebEndpoint(name = "EIDServerPort")
    public EIDServer getEIDServerPort() {
        // Each call asks Service.getPort for a proxy, and this port name must match a port in the
        // WSDL.
        return super.getPort(new QName("http://server.eid.example/", "EIDServerPort"), EIDServer.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns EIDServer
     */
    @WebEndpoint(name = "EIDServerPort")
    public EIDServer getEIDServerPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://server.eid.example/", "EIDServerPort"), EIDServer.class, features);
    }

    private static URL __getWsdlLocation() {
        if (GETSESSION_EXCEPTION!= null) {
            throw GETSESSION_EXCEPTION;
        }
        return GETSESSION_WSDL_LOCATION;
    }

}
