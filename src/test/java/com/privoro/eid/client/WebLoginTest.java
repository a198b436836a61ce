package com.privoro.eid.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privoro.eid.server.EIDServer;
import com.privoro.eid.server.GetSession_Service;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.EIDServerStandIn;

public class WebLoginTest {

    private static final String BACK = "http://localhost/prijava";
    /**
     * Redirects are not followed, so each test can read the status code and the Location header
     * itself.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER).build();

    @BeforeClass
    public static void startServers() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        EIDServerStandIn.main(new String[]{String.valueOf(port)});
        // The WSDL location is set before the program starts and before any GetSession_Service is
        // created here.
        System.setProperty("eid.server.wsdl", "http://127.0.0.1:" + port + "/eID/EIDServer?wsdl");
        AppDriver.start();
    }

    private static EIDServer server() {
        return new GetSession_Service().getEIDServerPort();
    }

    private static HttpResponse<String> get(String uri) throws Exception {
        return HTTP.send(HttpRequest.newBuilder(URI.create(uri)).build(), HttpResponse.BodyHandlers.ofString());
    }

    /** The site's request to /eid-Client, with the PIN dialog answered by the given PIN and buttons, at once. */
    private static HttpResponse<String> login(String sessionID, String pin, String... buttons) throws Exception {
        CompletableFuture<HttpResponse<String>> response = HTTP.sendAsync(
                HttpRequest.newBuilder(URI.create("http://127.0.0.1:27089/eid-Client?url=" + BACK + "?sessionID=" + sessionID)).build(),
                HttpResponse.BodyHandlers.ofString());
        // awaitModal also waits 300 ms so the dialog has entered its modal loop before it is
        // closed.
        PINDialog dialog = AppDriver.awaitModal(PINDialog.class);
        JPasswordField field = AppDriver.find(dialog, JPasswordField.class).get(0);
        assertEquals("the dialog offers no PIN of its own", "", new String(field.getPassword()));
        List<JButton> clicked = new ArrayList<>();
        // Buttons are collected in the order given. With "OK" and then "Odustani", the cancel is
        // clicked right after the login has started.
        for (String button : buttons) {
            for (JButton b : AppDriver.find(dialog, JButton.class)) {
                if (b.getText().equals(button)) {
                    clicked.add(b);
                }
            }
        }
        // Typing the PIN and clicking the buttons happen in one event-thread task, so no other
        // event runs between them.
        SwingUtilities.invokeAndWait(() -> {
            field.setText(pin);
            clicked.forEach(JButton::doClick);
        });
        return response.get(60, TimeUnit.SECONDS);
    }

    @Test
    public void loginWithTheCardRedirectsBackAndTheServerHasTheDocumentNumber() throws Exception {
        String sessionID = server().getSession();
        HttpResponse<String> response = login(sessionID, "123456", "OK");
        assertEquals(308, response.statusCode());
        assertEquals(BACK + "?sessionID=" + sessionID, response.headers().firstValue("Location").get());
        assertEquals("1E0123456", server().getSessionData(sessionID));
    }

    @Test
    public void wrongPinOrCancelLandsOnTheErrorPage() throws Exception {
        String sessionID = server().getSession();
        HttpResponse<String> wrong = login(sessionID, "000000", "OK");
        assertEquals(302, wrong.statusCode());
        String page = get(wrong.headers().firstValue("Location").get()).body();
        assertTrue(page, page.contains(">Odgovor nije 0x9000<"));
        assertTrue(page, page.contains("<a href='" + BACK + "'>Nazad</a>"));
        // A failed login leaves the session's data as an empty string.
        assertEquals("", server().getSessionData(sessionID));

        HttpResponse<String> cancelled = login(server().getSession(), "123456", "Odustani");
        assertEquals(302, cancelled.statusCode());
        page = get(cancelled.headers().firstValue("Location").get()).body();
        assertTrue(page, page.contains(">Odustali ste od prijave!<"));

        String stopped = server().getSession();
        HttpResponse<String> cancelledWhileRunning = login(stopped, "123456", "OK", "Odustani");
        page = get(cancelledWhileRunning.headers().firstValue("Location").get()).body();
        assertTrue(page, page.contains(">Odustali ste od prijave!<"));
        Thread.sleep(2000); // time for the card and server talk that the cancel stops
        assertEquals("", server().getSessionData(stopped));
    }

    @Test
    public void errorPageEscapesTheMessage() throws Exception {
        // The errorMsg parameter is a percent-encoded script element. The page must turn it into
        // HTML entities, including &#39; for the quotes, so that no live tag remains.
        HttpResponse<String> page = get("http://127.0.0.1:27089/eid-Error?errorMsg=%3Cscript%3Ealert(%27x%27)%3C%2Fscript%3E&url=" + BACK);
        assertEquals(200, page.statusCode());
        assertTrue(page.body(), page.body().contains("&lt;script&gt;alert(&#39;x&#39;)&lt;/script&gt;"));
        assertFalse(page.body(), page.body().contains("<script>"));
    }
}
