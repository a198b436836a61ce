/*
 * Stand-in for the eID server (a server that drives the card remotely through the program):
 * a JAX-WS endpoint of com.privoro.eid.server.EIDServer. For a session it asks the card for
 * SELECT MFAPP, MSE:Set AT (PIN), VERIFY with the PIN typed in PINDialog and READ BINARY of the
 * document number, which getSessionData then gives. Start: main [port], default 8089; the program
 * finds it with -Deid.server.wsdl=http://127.0.0.1:8089/eID/EIDServer?wsdl
 */
package standin;

import com.privoro.eid.server.EIDServer;
import com.privoro.eid.server.GetCommandResult;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

/**
 * Hands out a random UUID per session and keeps each Session in a concurrent map. Every getCommand
 * call on a known session locks that session and advances its step by one. The first call's
 * argument is stored as the PIN. Each later call needs a response ending in 9000; any other
 * response moves the session to step 5 and ends it. At step 4, the document number is the last
 * response minus its two status bytes.
 */
@WebService(serviceName = "getSession", portName = "EIDServerPort", targetNamespace = "http://server.eid.example/",
        endpointInterface = "com.privoro.eid.server.EIDServer")
public class EIDServerStandIn implements EIDServer {

    private static final byte[] SELECT_MFAPP = {0x00, (byte) 0xA4, 0x04, 0x0C, 0x05, 'M', 'F', 'A', 'P', 'P'};
    /** MSE:Set AT: tag 80 id-PACE-ECDH-GM-AES-CBC-CMAC-128, tag 83 password reference 3 (PIN) */
    private static final byte[] MSE_SET_AT_PIN = {0x00, 0x22, (byte) 0xC1, (byte) 0xA4, 0x0F,
        (byte) 0x80, 0x0A, 0x04, 0x00, 0x7F, 0x00, 0x07, 0x02, 0x02, 0x04, 0x02, 0x02, (byte) 0x83, 0x01, 0x03};
    /** READ BINARY of SFI 01, the document number */
    private static final byte[] READ_DOCUMENT_NUMBER = {0x00, (byte) 0xB0, (byte) 0x81, 0x00, 0x00};

    private static class Session {
        int step = 0;
        byte[] pin;
        String documentNumber = "";
    }

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    @Override
    public String getSession() {
        String id = UUID.randomUUID().toString();
        sessions.put(id, new Session());
        return id;
    }

    @Override
    public String hello(String name) {
        return "Zdravo " + name + "!";
    }

    @Override
    public GetCommandResult getCommand(String sessionID, byte[] lastCommandRespond) {
        GetCommandResult result = new GetCommandResult();
        result.setNaredba(new byte[0]);
        Session s = sessionID == null ? null : sessions.get(sessionID);
        if (s == null) {
            result.setPoruka("Nepoznata sesija");
            return result;
        }
        synchronized (s) {
            if (s.step == 0) {
                s.pin = lastCommandRespond == null ? new byte[0] : lastCommandRespond;
            } else if (lastCommandRespond == null || lastCommandRespond.length < 2
                    || lastCommandRespond[lastCommandRespond.length - 2] != (byte) 0x90
                    || lastCommandRespond[lastCommandRespond.length - 1] != 0x00) {
                s.step = 5;
                result.setPoruka("Kartica je odbila naredbu");
                return result;
            }
            switch (s.step++) {
                case 0:
                    result.setNaredba(SELECT_MFAPP);
                    result.setPoruka("Biram aplikaciju");
                    break;
                case 1:
                    result.setNaredba(MSE_SET_AT_PIN);
                    result.setPoruka("Pripremam provjeru PIN-a");
                    break;
                case 2:
                    byte[] verify = Arrays.copyOf(new byte[]{0x00, 0x20, 0x00, 0x03, (byte) s.pin.length}, 5 + s.pin.length);
                    System.arraycopy(s.pin, 0, verify, 5, s.pin.length);
                    result.setNaredba(verify);
                    result.setPoruka("Provjeravam PIN");
                    break;
                case 3:
                    result.setNaredba(READ_DOCUMENT_NUMBER);
                    result.setPoruka("Čitam broj dokumenta");
                    break;
                case 4:
                    s.documentNumber = new String(lastCommandRespond, 0, lastCommandRespond.length - 2, StandardCharsets.US_ASCII);
                    result.setBrojDokumenta(s.documentNumber);
                    result.setPoruka("Prijava uspješna");
                    break;
                default:
                    result.setPoruka("Sesija je završena");
            }
            return result;
        }
    }

    @Override
    public String getSessionData(String sessionID) {
        Session s = sessionID == null ? null : sessions.get(sessionID);
        return s == null ? "" : s.documentNumber;
    }

    public static void main(String[] args) {
        String address = "http://127.0.0.1:" + (args.length > 0 ? args[0] : "8089") + "/eID/EIDServer";
        Endpoint.publish(address, new EIDServerStandIn());
        System.out.println("eID server stand-in: " + address + "?wsdl");
    }
}
