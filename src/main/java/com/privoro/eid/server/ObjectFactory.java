package com.privoro.eid.server;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Registry that JAXB reads to learn the element declarations for this package.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _GetSession_QNAME = new QName("http://server.eid.example/", "getSession");
    private final static QName _GetSessionData_QNAME = new QName("http://server.eid.example/", "getSessionData");
    private final static QName _GetSessionDataResponse_QNAME = new QName("http://server.eid.example/", "getSessionDataResponse");
    private final static QName _GetSessionResponse_QNAME = new QName("http://server.eid.example/", "getSessionResponse");
    private final static QName _Hello_QNAME = new QName("http://server.eid.example/", "hello");
    private final static QName _GetCommand_QNAME = new QName("http://server.eid.example/", "getCommand");
    private final static QName _HelloResponse_QNAME = new QName("http://server.eid.example/", "helloResponse");
    private final static QName _GetCommandResponse_QNAME = new QName("http://server.eid.example/", "getCommandResponse");
    /**
     * The namespace is empty because lastCommandRespond is declared with targetNamespace "" in
     * EIDServer.getCommand.
     */
    private final static QName _GetCommandLastCommandRespond_QNAME = new QName("", "lastCommandRespond");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.privoro.eid.server
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GetCommandResponse }
     *
     */
    public GetCommandResponse createGetCommandResponse() {
        return new GetCommandResponse();
    }

    /**
     * Create an instance of {@link GetCommand }
     *
     */
    public GetCommand createGetCommand() {
        return new GetCommand();
    }

    /**
     * Create an instance of {@link HelloResponse }
     *
     */
    public HelloResponse createHelloResponse() {
        return new HelloResponse();
    }

    /**
     * Create an instance of {@link GetSessionDataResponse }
     *
     */
    public GetSessionDataResponse createGetSessionDataResponse() {
        return new GetSessionDataResponse();
    }

    /**
     * Create an instance of {@link GetSessionResponse }
     *
     */
    public GetSessionResponse createGetSessionResponse() {
        return new GetSessionResponse();
    }

    /**
     * Create an instance of {@link Hello }
     *
     */
    public Hello createHello() {
        return new Hello();
    }

    /**
     * Create an instance of {@link GetSession }
     *
     */
    public GetSession createGetSession() {
        return new GetSession();
    }

    /**
     * Create an instance of {@link GetSessionData }
     *
     */
    public GetSessionData createGetSessionData() {
        return new GetSessionData();
    }

    /**
     * Create an instance of {@link GetCommandResult }
     *
     */
    public GetCommandResult createGetCommandResult() {
        return new GetCommandResult();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetSession }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://server.eid.example/", name = "getSession")
    public JAXBElement<GetSession> createGetSession(GetSession value) {
        // A null scope makes this a global element declaration, usable as a document or message
        // root.
        return new JAXBElement<GetSession>(_GetSession_QNAME, GetSession.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetSessionData }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://server.eid.example/", name = "getSessionData")
    public JAXBElement<GetSessionData> createGetSessionData(GetSessionData value) {
        return new JAXBElement<GetSessionData>(_GetSessionData_QNAME, GetSessionData.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetSessionDataResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://server.eid.example/", name = "getSessionDataResponse")
    public JAXBElement<GetSessionDataResponse> createGetSessionDataResponse(GetSessionDataResponse value) {
        return new JAXBElement<GetSessionDataResponse>(_GetSessionDataResponse_QNAME, GetSessionDataResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetSessionResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://server.eid.example/", name = "getSessionResponse")
    public JAXBElement<GetSessionResponse> createGetSessionResponse(GetSessionResponse value) {
        return new JAXBElement<GetSessionResponse>(_GetSessionResponse_QNAME, GetSessionResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Hello }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://server.eid.example/", name = "hello")
    public JAXBElement<Hello> createHello(Hello value) {
        return new JAXBElement<Hello>(_Hello_QNAME, Hello.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCommand }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://server.eid.example/", name = "getCommand")
    public JAXBElement<GetCommand> createGetCommand(GetCommand value) {
        return new JAXBElement<GetCommand>(_GetCommand_QNAME, GetCommand.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HelloResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://server.eid.example/", name = "helloResponse")
    public JAXBElement<HelloResponse> createHelloResponse(HelloResponse value) {
        return new JAXBElement<HelloResponse>(_HelloResponse_QNAME, HelloResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCommandResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://server.eid.example/", name = "getCommandResponse")
    public JAXBElement<GetCommandResponse> createGetCommandResponse(GetCommandResponse value) {
        return new JAXBElement<GetCommandResponse>(_GetCommandResponse_QNAME, GetCommandResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "", name = "lastCommandRespond", scope = GetCommand.class)
    public JAXBElement<byte[]> createGetCommandLastCommandRespond(byte[] value) {
        // Scope GetCommand.class limits this declaration to the lastCommandRespond child of
        // GetCommand. It is what the @XmlElementRef on GetCommand.lastCommandRespond resolves to.
        return new JAXBElement<byte[]>(_GetCommandLastCommandRespond_QNAME, byte[].class, GetCommand.class, ((byte[]) value));
    }

}
