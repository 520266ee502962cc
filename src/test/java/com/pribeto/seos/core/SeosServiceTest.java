/*
 * Tests SeosService against a local CloudServer. Class setup signs in over HTTP, asks for an
 * invitation, initialises MobileKeysApi and personalises the endpoint with the invitation code.
 * issueKey then has the server issue a card for a device and pulls it onto the endpoint with an
 * update. Each test works on the key that comes back. SeosUtilKtTest reuses this setup, the shared
 * seos instance and issueKey.
 */
package com.pribeto.seos.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.TapOpeningTrigger;
import com.assaabloy.seos.access.domain.SeosTag;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import cloudstub.CloudServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** SeosService over the credential stand-in, with keys issued by the cloud stand-in for its simulated devices. */
public class SeosServiceTest {

    /**
     * The server, the access token and the endpoint id are set once in class setup and read by
     * every later call.
     */
    private static CloudServer cloud;
    private static String token;
    private static String endpointId;
    /**
     * Package-private and static so SeosUtilKtTest can reach the same personalised service.
     */
    static SeosService seos;

    /**
     * Relative URLs are resolved against the server's base URL, while absolute ones are used as
     * given, such as a Location value. The bearer header is only sent once token is set, so the
     * sign-in call goes without it.
     */
    private static JsonObject call(String method, String url, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url.startsWith("http") ? url : cloud.baseUrl() + url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The reply must be a JSON object. HttpURLConnection throws an IOException from
        // getInputStream on an error status, which fails the caller.
        JsonObject reply = new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        if (c.getHeaderField("Location") != null) {
            // The Location header is copied into the JSON reply so that callers can read it like
            // any other field.
            reply.addProperty("Location", c.getHeaderField("Location"));
        }
        return reply;
    }

    @BeforeClass
    public static void endpointAtTheCloud() throws Exception {
        // Port 0 lets the server take any free port, and baseUrl reports the one chosen.
        cloud = CloudServer.start(0);
        System.setProperty("cloudstub.url", cloud.baseUrl());
        token = call("POST", "auth/authentication/authentication-request?client-id=test",
                "{\"userName\":\"installer@example.com\",\"credentials\":{\"credentialType\":\"PASSWORD\",\"credential\":\"install-123\"}}")
                .getAsJsonObject("tokenResponseDto").get("accessToken").getAsString();
        JsonObject invitation = call("POST", "config/seos/request-invitation", "{}");
        endpointId = invitation.get("endpointId").getAsString();
        // The API must be initialised before SeosService wraps it and before personalizeSync runs.
        MobileKeysApi.getInstance().initialize(null, new ApiConfiguration.Builder().setApplicationId("YALE").build(),
                new ScanConfiguration.Builder(List.of(new TapOpeningTrigger(null)), 2, 3).build());
        seos = new SeosService(MobileKeysApi.getInstance(), null);
        seos.personalizeSync(invitation.get("invitationCode").getAsString());
    }

    @AfterClass
    public static void stopCloud() {
        // The callback ignores both outcomes, so teardown goes on whether or not unregistering
        // succeeds.
        MobileKeysApi.getInstance().getMobileKeys().unregisterEndpoint(new MobileKeysCallback() {
            @Override
            public void handleMobileKeysTransactionCompleted() {
            }

            @Override
            public void handleMobileKeysTransactionFailed(MobileKeysException e) {
            }
        });
        System.clearProperty("cloudstub.url");
        cloud.stop();
    }

    /** Issues a card for the device and returns the key the endpoint update brings. */
    static MobileKey issueKey(String deviceId, String operation) throws Exception {
        // The reply's Location header gives the status URL for the card request.
        String status = call("POST", "config/system/1/site/11/device/" + deviceId + "/configuration-card",
                "{\"operation\":\"" + operation + "\",\"endpointId\":\"" + endpointId + "\"}").get("Location").getAsString();
        // The first status reply is discarded, and cardId is read from the second.
        call("GET", status, null);
        String cardId = call("GET", status, null).get("cardId").getAsString();
        // The update must succeed before the key is looked up by an external id equal to the
        // issued card id.
        assertTrue(seos.processAllUpdatesSync());
        return seos.findMobileKey((ComparableKey) key -> key.getExternalId().equals(cardId));
    }

    @Test
    public void dataObjectPutOnAKeyIsReadBack() throws Exception {
        MobileKey key = issueKey("L2", "MAINTENANCE");
        byte[] data = {0x04, 0x02, 0x12, 0x34};
        seos.putDataOnMobileKeyTag(key, new SeosTag(0xFF03), data);
        // The data is read back by the key's identifier under the same tag, and must match byte
        // for byte.
        assertArrayEquals(data, seos.getDataOnMobileKeyTag(key.getIdentifier(), new SeosTag(0xFF03)));
    }

    @Test
    public void presentingThePhoneToTheLockRaisesTheCounterThatThePollSees() throws Exception {
        MobileKey key = issueKey("L1", "READ_ALL");
        ComparableKey sameKey = k -> k.getExternalId().equals(key.getExternalId());
        int baseline = seos.getLastKeyUsage().getCounter();
        // Before scanning starts, the poll must report no use beyond the baseline counter.
        assertFalse(seos.pollForKeyUsage(baseline, sameKey));

        MobileKeysApi.getInstance().getReaderConnectionController().startForegroundScanning(null);
        boolean used = false;
        // The loop polls up to 50 times at 100 ms, about 5 seconds, and stops at the first use it
        // sees.
        for (int i = 0; i < 50 && !used; i++) {
            Thread.sleep(100);
            used = seos.pollForKeyUsage(baseline, sameKey);
        }
        // Scanning is stopped before the assertions, so it ends even when one of them fails.
        MobileKeysApi.getInstance().getReaderConnectionController().stopScanning();
        assertTrue(used);
        // Exactly one presentation raises the counter by one.
        assertEquals(baseline + 1, seos.getLastKeyUsage().getCounter());
    }
}
