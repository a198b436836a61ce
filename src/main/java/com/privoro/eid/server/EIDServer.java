/*
 * Declares the SOAP contract of the EIDServer service as a JAX-WS endpoint interface with four
 * operations: getSession, hello, getCommand and getSessionData. Callers get an implementation as a
 * proxy from GetSession_Service.getEIDServerPort. Each call is marshalled into the request wrapper
 * class named in its @RequestWrapper, for example GetCommand, and the reply is read back from the
 * return element of the matching response wrapper. getCommand and getSessionData take a sessionID
 * string, while getSession takes no arguments and returns a string. Parameters and results use an
 * empty target namespace, so those elements travel unqualified inside the namespaced wrappers.
 */
package com.privoro.eid.server;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://server.eid.example/", name = "EIDServer")
@XmlSeeAlso({ObjectFactory.class})
public interface EIDServer {

    /**
     *
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getSession", targetNamespace = "http://server.eid.example/", className = "com.privoro.eid.server.GetSession")
    @ResponseWrapper(localName = "getSessionResponse", targetNamespace = "http://server.eid.example/", className = "com.privoro.eid.server.GetSessionResponse")
    @Action(input = "http://server.eid.example/EIDServer/getSessionRequest", output = "http://server.eid.example/EIDServer/getSessionResponse")
    public String getSession();

    /**
     *
     * @param name
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "hello", targetNamespace = "http://server.eid.example/", className = "com.privoro.eid.server.Hello")
    @ResponseWrapper(localName = "helloResponse", targetNamespace = "http://server.eid.example/", className = "com.privoro.eid.server.HelloResponse")
    @Action(input = "http://server.eid.example/EIDServer/helloRequest", output = "http://server.eid.example/EIDServer/helloResponse")
    public String hello(
        @WebParam(name = "name", targetNamespace = "")
        java.lang.String name
    );

    /**
     *
     * @param lastCommandRespond
     * @param sessionID
     * @return
     *     returns com.privoro.eid.server.GetCommandResult
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCommand", targetNamespace = "http://server.eid.example/", className = "com.privoro.eid.server.GetCommand")
    @ResponseWrapper(localName = "getCommandResponse", targetNamespace = "http://server.eid.example/", className = "com.privoro.eid.server.GetCommandResponse")
    @Action(input = "http://server.eid.example/EIDServer/getCommandRequest", output = "http://server.eid.example/EIDServer/getCommandResponse")
    public GetCommandResult getCommand(
        @WebParam(name = "sessionID", targetNamespace = "")
        String sessionID,
        @WebParam(name = "lastCommandRespond", targetNamespace = "")
        byte[] lastCommandRespond
    );

    /**
     *
     * @param sessionID
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getSessionData", targetNamespace = "http://server.eid.example/", className = "com.privoro.eid.server.GetSessionData")
    @ResponseWrapper(localName = "getSessionDataResponse", targetNamespace = "http://server.eid.example/", className = "com.privoro.eid.server.GetSessionDataResponse")
    @Action(input = "http://server.eid.example/EIDServer/getSessionDataRequest", output = "http://server.eid.example/EIDServer/getSessionDataResponse")
    public String getSessionData(
        @WebParam(name = "sessionID", targetNamespace = "")
        java.lang.String sessionID
    );

}
