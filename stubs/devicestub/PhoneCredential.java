// Stand-in for the mobile-keys SDK (not served): the phone's credential, its endpoint at the cloud stand-in,
// and the user who holds the phone to the device a key is for.
package devicestub;

import com.assaabloy.mobilekeys.api.ApplicationProperty;
import com.assaabloy.mobilekeys.api.EndpointInfo;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeyIdentifier;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback;
import com.assaabloy.mobilekeys.api.hce.HceConnectionListener;
import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionException;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.assaabloy.seos.access.domain.Oid;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Keys come from the cloud stand-in (system property cloudstub.url): endpointSetup redeems the invitation code,
 * endpointUpdate adds a key for each card issued to the endpoint (and drops revoked ones). Scanning, or a
 * command written while HCE is on, makes the user hold the phone to the device of the key: the device reads
 * and answers tags, the authentication counter rises with that key's OID, and the listeners hear of it.
 */
public class PhoneCredential implements MobileKeys {
    static final String VERSION = "devicestub 1.0";
    /** How long the user takes to hold the phone to the device. */
    static final long USER_DELAY_MS = 500;
    private static final PhoneCredential INSTANCE = new PhoneCredential();

    private final ScheduledExecutorService user = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "devicestub-user");
        t.setDaemon(true);
        return t;
    });
    private final Applet gdf = new Applet(this, null, null, null, null);
    private final List<Applet> keys = new ArrayList<>();
    private String endpointId;
    private Oid lastOid;
    private int counter;
    private volatile boolean hce;
    private volatile boolean scanning;
    /** The scan's tap is done; an NFC device is then tapped again for each further command. */
    private volatile boolean scanTapped;
    private ScanConfiguration scanConfiguration;

    public static PhoneCredential get() {
        return INSTANCE;
    }

    public synchronized void setScanConfiguration(ScanConfiguration scanConfiguration) {
        this.scanConfiguration = scanConfiguration;
    }

    private static String cloud(String method, String path) throws MobileKeysException {
        String url = System.getProperty("cloudstub.url", "http://localhost:8089/") + path;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            if (method.equals("POST")) {
                c.setDoOutput(true);
                c.getOutputStream().close();
            }
            int status = c.getResponseCode();
            if (status != 200) {
                throw new MobileKeysException(MobileKeysApiErrorCode.INTERNAL_ERROR, status, method + " " + url, null);
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new MobileKeysException(MobileKeysApiErrorCode.SERVER_UNREACHABLE, 0, url, e);
        }
    }

    @Override
    public void applicationStartup(MobileKeysCallback callback, ApplicationProperty... properties) {
        // Completes at once on the caller's thread and ignores the properties; no SDK
        // initialisation happens before the callback.
        callback.handleMobileKeysTransactionCompleted();
    }

    @Override
    public ReaderSession openReaderSession() {
        return new ReaderSession();
    }

    @Override
    public synchronized boolean isEndpointSetupComplete() {
        return endpointId != null;
    }

    @Override
    public void endpointSetup(MobileKeysCallback callback, String invitationCode, ApplicationProperty... properties) {
        try {
            String body = cloud("POST", "sdk/invitations/" + URLEncoder.encode(invitationCode, StandardCharsets.UTF_8));
            synchronized (this) {
                endpointId = new Gson().fromJson(body, JsonObject.class).get("endpointId").getAsString();
            }
        } catch (MobileKeysException e) {
            callback.handleMobileKeysTransactionFailed(e);
            return;
        }
        callback.handleMobileKeysTransactionCompleted();
    }

    @Override
    public void endpointUpdate(MobileKeysCallback callback) {
        try {
            String id;
            synchronized (this) {
                id = endpointId;
            }
            if (id == null) {
                throw new MobileKeysException(MobileKeysApiErrorCode.INTERNAL_ERROR, 0, "endpoint not set up", null);
            }
            Card[] cards = new Gson().fromJson(cloud("GET", "sdk/endpoints/" + id + "/keys"), Card[].class);
            synchronized (this) {
                Set<String> issued = new HashSet<>();
                for (Card card : cards) {
                    issued.add(card.cardId);
                    if (find(card.cardId) == null) {
                        UUID u = UUID.randomUUID();
                        byte[] b = ByteBuffer.allocate(16).putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits()).array();
                        MobileKey key = new MobileKey(new MobileKeyIdentifier(new Oid("2.25." + new BigInteger(1, b))), card.cardId);
                        Applet applet = new Applet(this, key, card.deviceId, card.operation, card.parameters);
                        Device device = Device.find(card.deviceId);
                        if (device != null) {
                            device.personalize(applet);
                        }
                        keys.add(applet);
                    }
                }
                keys.removeIf(a -> !issued.contains(a.key.getExternalId()));
            }
        } catch (MobileKeysException e) {
            callback.handleMobileKeysTransactionFailed(e);
            return;
        }
        callback.handleMobileKeysTransactionCompleted();
    }

    private Applet find(String cardId) {
        for (Applet a : keys) {
            if (a.key.getExternalId().equals(cardId)) {
                return a;
            }
        }
        return null;
    }

    @Override
    public synchronized List<MobileKey> listMobileKeys() {
        List<MobileKey> list = new ArrayList<>();
        for (Applet a : keys) {
            list.add(a.key);
        }
        return list;
    }

    /** Readback reports key contents to the cloud; the cloud stand-in takes none. */
    @Override
    public void scheduleReadback() {
    }

    @Override
    public synchronized EndpointInfo getEndpointInfo() {
        return new EndpointInfo(endpointId, VERSION);
    }

    @Override
    public synchronized Session openSeosAccessApiSession(SessionParameters parameters) throws SessionException {
        Oid oid = parameters.getSelection().getOid();
        if (oid == null) {
            return new Session(gdf);
        }
        for (Applet a : keys) {
            if (a.key.getIdentifier().oid().equals(oid)) {
                return new Session(a);
            }
        }
        throw new SessionException("no application with OID " + oid);
    }

    @Override
    public void unregisterEndpoint(MobileKeysCallback callback) {
        synchronized (this) {
            endpointId = null;
            keys.clear();
        }
        callback.handleMobileKeysTransactionCompleted();
    }

    synchronized AuthenticationInfo lastAuthentication() {
        return new AuthenticationInfo(lastOid, counter);
    }

    public void enableHce() {
        // Only sets a flag and registers nothing with the platform's HCE service. No code here
        // clears the flag again.
        hce = true;
    }

    /** The user holds the phone to the device of the newest key that names one. */
    public void startScanning() {
        // No radio scan runs here. After USER_DELAY_MS there is one simulated tap, to the device
        // of the last key in list order whose device is known. Each new call schedules another
        // tap.
        scanning = true;
        scanTapped = false;
        user.schedule(() -> {
            Applet newest = null;
            synchronized (this) {
                for (Applet a : keys) {
                    if (Device.find(a.deviceId) != null) {
                        newest = a;
                    }
                }
            }
            if (scanning && newest != null) {
                scanTapped = true;
                present(newest, Device.find(newest.deviceId).nfc);
            }
        }, USER_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    public void stopScanning() {
        // Only clears the flag. A scan tap already scheduled is then dropped when it runs. An HCE
        // tap queued by sessionClosed checks tapsAgain again, which now holds, so that tap still
        // goes ahead.
        scanning = false;
    }

    /**
     * With HCE on, a command written to a key makes the user tap the phone to its device: with no scan, or, to an NFC
     * device, after the scan's tap (an NFC tap needs no BLE scan).
     */
    void sessionClosed(Applet applet) {
        Device device = Device.find(applet.deviceId);
        if (applet.commandPending && hce && applet.key != null && device != null && tapsAgain(device)) {
            user.schedule(() -> {
                if (tapsAgain(device)) {
                    present(applet, true);
                }
            }, USER_DELAY_MS, TimeUnit.MILLISECONDS);
        }
    }

    private boolean tapsAgain(Device device) {
        return !scanning || device.nfc && scanTapped;
    }

    private void present(Applet applet, boolean nfc) {
        Device device = Device.find(applet.deviceId);
        Reader reader = new Reader(device.id);
        OpeningType type = null;
        if (!nfc) {
            List<OpeningTrigger> triggers;
            synchronized (this) {
                triggers = scanConfiguration == null ? new ArrayList<>() : scanConfiguration.getOpeningTriggers();
            }
            for (OpeningTrigger trigger : triggers) {
                type = type != null ? type : trigger.onScanReceived(reader).getOpeningType();
            }
            if (type == null) {
                return;
            }
        }
        final OpeningType opening = type;
        if (nfc) {
            HceConnectionCallback.RECEIVERS.listeners().forEach(HceConnectionListener::onHceSessionOpened);
        } else {
            ReaderConnectionCallback.RECEIVERS.listeners().forEach(l -> l.onReaderConnectionOpened(reader, opening));
        }
        boolean done;
        synchronized (this) {
            done = device.present(applet);
            if (done) {
                counter++;
                lastOid = applet.key.getIdentifier().oid();
            }
        }
        if (nfc) {
            HceConnectionCallback.RECEIVERS.listeners().forEach(l -> l.onHceSessionClosed(done ? 0 : 1));
        } else if (done) {
            ReaderConnectionCallback.RECEIVERS.listeners().forEach(l -> l.onReaderConnectionClosed(reader,
                    new OpeningResult(opening, OpeningStatus.SUCCESS)));
        } else {
            ReaderConnectionCallback.RECEIVERS.listeners().forEach(l -> l.onReaderConnectionFailed(reader, opening,
                    OpeningStatus.READER_FAILURE));
        }
    }

    /** A card the cloud stand-in issued to this endpoint. */
    static class Card {
        String cardId;
        String deviceId;
        String systemId;
        String siteId;
        String operation;
        JsonObject parameters;
    }
}
