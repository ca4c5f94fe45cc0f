/*
 * Runs the real FcmApiClient against local servers set up as its proxy. It checks ad-config
 * decoding and fallback, token registration, error reports, and how hasError and getErrorMessage
 * reflect the latest call.
 */
package com.nordavex.android.diagnosis.previouslife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class FcmApiClientTest {
    private final FcmApiClient client = new FcmApiClient();

    private AppServer serve(int adProvider) throws Exception {
        // An AppServer set to answer with the given provider code, which the client reaches
        // through useAsProxy.
        AppServer server = new AppServer(adProvider, 1, true);
        server.useAsProxy();
        return server;
    }

    @Test
    public void adConfigNamesTheServersProviderAndFallsBackToImobile() throws Exception {
        AppServer server = serve(2);
        assertEquals(AdProvider.NEND, client.requestAdConfig().getCode());
        assertFalse(client.hasError());
        server.stop();

        server = serve(9);
        // Code 9 is unknown; the client falls back to the provider with code 1 without flagging an
        // error.
        assertEquals(AdProvider.IMOBILE, client.requestAdConfig().getCode());
        assertFalse(client.hasError());
        server.stop();
    }

    @Test
    public void tokenRegistrationAndErrorReportsReachTheServer() throws Exception {
        AppServer server = serve(1);
        client.registerFcmToken("token-1", null, "15", "phone");
        assertFalse(client.getErrorMessage(), client.hasError());
        client.registerFcmToken("token-2", "token-1", "15", "phone");
        // Registering token-2 in place of token-1 leaves only token-2 on the server.
        assertEquals(Collections.singleton("token-2"), server.registrations);

        // An empty token is refused with a 400, which the error message includes.
        client.registerFcmToken("", null, null, null);
        assertTrue(client.hasError());
        assertTrue(client.getErrorMessage().contains("400"));

        client.reportRegistError("TopActivity", "SERVICE_NOT_AVAILABLE");
        // A successful call clears the error left by the previous one.
        assertFalse(client.hasError());
        assertEquals("SERVICE_NOT_AVAILABLE", server.errorReports.get(0).get("error_detail"));
        server.stop();
    }

    @Test
    public void unknownAnswersAndMalformedJsonAreErrors() throws Exception {
        // Port 0 takes any free port; every path answers 200 with a plain maintenance body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "maintenance".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppServer tunnel = new AppServer(server);
        tunnel.useAsProxy();

        client.registerFcmToken("token-1", null, null, null);
        // A body the client can't interpret is an error whose message quotes that body.
        assertTrue(client.hasError());
        assertTrue(client.getErrorMessage().contains("maintenance"));

        // Malformed JSON still yields the default provider, code 1, with the error set and the
        // expected message prefix.
        assertEquals(AdProvider.IMOBILE, client.requestAdConfig().getCode());
        assertTrue(client.hasError());
        assertTrue(client.getErrorMessage().startsWith("JSONパースエラー"));
        tunnel.stop();
    }
}
