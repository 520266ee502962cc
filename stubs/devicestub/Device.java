// Stand-in for the locks and updaters (devices): a simulated device of each kind, its properties and starting
// state read from devicestub/devices.json. It reads what the app wrote on a key and answers on the key's tags.
package devicestub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Device {
    static final int SETUP = 0xFF03, SETUP_REPLY = 0xFF02, COMMAND = 0xFF12, RESPONSE = 0xFF10, INDEX = 0xFF20;
    private static Map<String, Device> devices;

    // properties and starting state (devices.json)
    String id;
    String type;
    String generation;
    boolean soda;
    /** Presented over NFC (HCE); otherwise over BLE. */
    boolean nfc;
    String protocolVersion;
    String descriptor;
    int productId;
    String hardwareVersion;
    String firmwareVersion;
    String samVersion;
    String serialNumber;
    int doorId;
    int siteId;
    int[] doorGroups = new int[0];
    long clockSkewMinutes;
    int auditPageSize = 1;
    /** Lock settings by identifier, both in hex. */
    Map<String, String> settings = new LinkedHashMap<>();
    List<Event> events = new ArrayList<>();

    // state the app sets
    byte[] dst;
    byte[] pin;
    String upstream;
    String downstream;
    long systemId;
    String timeZone;
    boolean lockMode;
    boolean auditMode;
    boolean firmwareUpgradeMode;
    com.assaabloy.soda.configuration.sodac.blesettings.Payload bleSettings;
    /** During a presentation: whether setup data was applied, and why it was refused. */
    boolean reconfigured;
    String refusal;

    /** The device with this id, or null. */
    static synchronized Device find(String id) {
        if (devices == null) {
            devices = new HashMap<>();
            try (Reader in = new InputStreamReader(Device.class.getClassLoader().getResourceAsStream("devicestub/devices.json"), StandardCharsets.UTF_8)) {
                JsonObject root = new Gson().fromJson(in, JsonObject.class);
                List<Device> list = new Gson().fromJson(root.get("devices"), new TypeToken<List<Device>>() { }.getType());
                for (Device d : list) {
                    d.events.forEach(e -> e.door = e.door == null ? d.doorId : e.door);
                    devices.put(d.id, d);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return id == null ? null : devices.get(id);
    }

    boolean isLock() {
        return "LOCK".equals(type);
    }

    LocalDateTime now() {
        return LocalDateTime.now().plusMinutes(clockSkewMinutes);
    }

    void setClock(LocalDateTime time) {
        clockSkewMinutes = Duration.between(LocalDateTime.now(), time).toMinutes();
    }

    /** What a new key for this device holds before the app writes to it. */
    void personalize(Applet key) {
        if (soda) {
            key.put(INDEX, Soda.index(this));
        }
    }

    /**
     * The phone is held to the device with this key: the device applies what the app wrote and answers.
     * Returns false when the device could not read the key (malformed data).
     */
    synchronized boolean present(Applet key) {
        reconfigured = false;
        refusal = null;
        try {
            if (key.has(SETUP)) {
                write(key, SETUP_REPLY, isLock() ? configureLock(key.get(SETUP)) : configureUpdater(key.get(SETUP)));
            }
            if (key.has(COMMAND) && isLock()) {
                byte[] command = key.get(COMMAND);
                key.put(COMMAND, new byte[0]);
                write(key, RESPONSE, command(command));
            }
            if (soda) {
                Soda.present(this, key);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private static void write(Applet key, int tag, byte[] answer) {
        if (answer != null) {
            key.put(tag, answer);
        }
    }

    private boolean versioned() {
        return !"YALE_LOCK_1.0".equals(protocolVersion);
    }

    /**
     * Setup data in this lock's protocol: SEQ{UTF8 version, SEQ{OCT init, OCT time, OCT dst, OCT pin}} (1.1) or the
     * four octet strings alone (1.0). Data in another protocol gets the lock's version alone, or (1.0) no answer.
     */
    byte[] configureLock(byte[] data) throws IOException {
        ASN1InputStream in = new ASN1InputStream(data);
        ASN1Primitive first = in.readObject();
        ASN1Encodable[] parts;
        if (first instanceof ASN1Sequence && ((ASN1Sequence) first).getObjectAt(0) instanceof DERUTF8String) {
            ASN1Sequence seq = (ASN1Sequence) first;
            String version = ((DERUTF8String) seq.getObjectAt(0)).getString();
            if (!versioned() || !protocolVersion.equals(version)) {
                refusal = "setup data in " + version + ", lock speaks " + protocolVersion;
                return versioned() ? new DERSequence(new DERUTF8String(protocolVersion)).getEncoded() : null;
            }
            parts = ((ASN1Sequence) seq.getObjectAt(1)).toArray();
        } else {
            if (versioned()) {
                refusal = "unversioned setup data, lock speaks " + protocolVersion;
                return new DERSequence(new DERUTF8String(protocolVersion)).getEncoded();
            }
            parts = new ASN1Encodable[]{first, in.readObject(), in.readObject(), in.readObject()};
        }
        ByteBuffer init = ByteBuffer.wrap(octets(parts[0]));
        doorId = init.getShort();
        doorGroups = new int[init.remaining() > 6 ? 16 : 1];
        for (int i = 0; i < doorGroups.length; i++) {
            doorGroups[i] = init.getShort();
        }
        siteId = init.getShort();
        setClock(Events.time(octets(parts[1]), 0));
        dst = octets(parts[2]);
        pin = octets(parts[3]);
        reconfigured = true;
        log(Events.SYSTEM_EVENT, Events.SYSTEM_CONFIGURED);
        return lockInformation();
    }

    private static byte[] octets(ASN1Encodable o) {
        return ((ASN1OctetString) o).getOctets();
    }

    /** Firmware (4.4.8 bits), site and door id, under the protocol header when versioned. */
    byte[] lockInformation() throws IOException {
        int[] fw = version(firmwareVersion);
        DEROctetString info = new DEROctetString(ByteBuffer.allocate(6)
                .putShort((short) (fw[0] << 12 | fw[1] << 8 | fw[2])).putShort((short) siteId).putShort((short) doorId).array());
        return (versioned() ? new DERSequence(new ASN1Encodable[]{new DERUTF8String(protocolVersion),
                new DERSequence(new ASN1Encodable[]{new DERUTF8String(descriptor), info})}) : info).getEncoded();
    }

    static int[] version(String v) {
        return Arrays.stream(v.replaceAll("[^0-9.]", "").split("\\.")).mapToInt(Integer::parseInt).toArray();
    }

    /** SEQ{UTF8 version, SEQ{UTF8 up, UTF8 down, UTF8 updaterId, INT site, INT system, UTF8 tz [, BOOL lock]}}. */
    byte[] configureUpdater(byte[] data) throws IOException {
        ASN1Sequence seq = (ASN1Sequence) ASN1Primitive.fromByteArray(data);
        String version = ((DERUTF8String) seq.getObjectAt(0)).getString();
        if (!protocolVersion.equals(version)) {
            return new DERSequence(new DERUTF8String(protocolVersion)).getEncoded();
        }
        ASN1Sequence body = (ASN1Sequence) seq.getObjectAt(1);
        String status = id.equals(((DERUTF8String) body.getObjectAt(2)).getString()) ? "SUCCESS" : "WRONG_UPDATER_ID";
        if (status.equals("SUCCESS")) {
            upstream = ((DERUTF8String) body.getObjectAt(0)).getString();
            downstream = ((DERUTF8String) body.getObjectAt(1)).getString();
            siteId = ((ASN1Integer) body.getObjectAt(3)).intValueExact();
            systemId = ((ASN1Integer) body.getObjectAt(4)).longValueExact();
            timeZone = ((DERUTF8String) body.getObjectAt(5)).getString();
            lockMode = body.size() > 6 && ((ASN1Boolean) body.getObjectAt(6)).isTrue();
        }
        return new DERSequence(new ASN1Encodable[]{new DERUTF8String(version), new DERSequence(new ASN1Encodable[]{
                new DERUTF8String(now().toString()), new DERUTF8String(id), new DERUTF8String(status)})}).getEncoded();
    }

    /** A command C0 01 cmd C1 len payload (SeosDataHelper.buildCommandData); returns the answer or null. */
    byte[] command(byte[] data) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(data);
        in.get();
        in.get();
        int command = in.get();
        in.get();
        int length = in.get() & 0xFF;
        if (length > 0x7F) {
            int n = length & 0x7F;
            length = 0;
            for (int i = 0; i < n; i++) {
                length = length << 8 | in.get() & 0xFF;
            }
        }
        byte[] payload = new byte[length];
        in.get(payload);
        switch (command) {
            case 0x00: // update configuration
                return configureLock(payload);
            case 0x02: // initialise event list
                events.clear();
                return null;
            case 0x04: // factory reset
                factoryReset();
                return null;
            case 0x06: // reset
                log(Events.SYSTEM_EVENT, Events.SYSTEM_RESTART);
                return null;
            case 0x07: // start audit
                auditMode = true;
                return Events.page(this, command, 1);
            case 0x08: // read events [page, page count]
                return auditMode ? Events.page(this, command, payload[0] & 0xFF) : null;
            case 0x09: // finish audit
                auditMode = false;
                return null;
            case 0x0A: // lock settings: INT count, OCT(id || data)...
                applySettings(payload);
                return null;
            case 0x0B: // current lock information
                return lockInformation();
            default: // 0x01: no blacklist is kept
                return null;
        }
    }

    void factoryReset() {
        doorId = 0;
        siteId = 0;
        doorGroups = new int[0];
        settings.clear();
        events.clear();
        dst = null;
        pin = null;
        upstream = null;
        downstream = null;
        firmwareUpgradeMode = false;
        log(Events.SYSTEM_EVENT, Events.SYSTEM_RESTART);
    }

    private void applySettings(byte[] payload) throws IOException {
        ASN1InputStream in = new ASN1InputStream(payload);
        in.readObject();
        for (ASN1Primitive o; (o = in.readObject()) != null; ) {
            byte[] setting = octets(o);
            byte[] value = Arrays.copyOfRange(setting, 1, setting.length);
            if (setting[0] == 0x10) {
                setClock(Events.time(value, 0));
            } else if (setting[0] == 0x02) {
                events.clear();
            } else if (setting[0] != 0x01) {
                settings.put(Hex.toHexString(setting, 0, 1), Hex.toHexString(value));
            }
        }
    }

    /** The card's lock settings, kept under the identifiers of the lock-settings command. */
    void applyParameters(JsonObject p) {
        List<String> volumes = List.of("HIGH", "LOW", "SILENT");
        List<String> languages = List.of("ENGLISH", "SPANISH", "FRENCH");
        if (p.has("volume")) settings.put("12", String.format("%02x", volumes.indexOf(p.get("volume").getAsString()) + 1));
        if (p.has("language")) settings.put("13", String.format("%02x", languages.indexOf(p.get("language").getAsString()) + 1));
        if (p.has("autoRelock")) settings.put("14", String.format("%02x", p.get("autoRelock").getAsBoolean() && p.has("relockTime") ? p.get("relockTime").getAsInt() : 0));
        String[] flags = {"lockStatusLed", "oneTouchLocking", "privacyButton", "escapeReturnMode"};
        for (int i = 0; i < flags.length; i++) {
            if (p.has(flags[i])) settings.put(String.format("%02x", 0x15 + i), p.get(flags[i]).getAsBoolean() ? "01" : "00");
        }
    }

    int setting(int identifier) {
        String value = settings.get(String.format("%02x", identifier));
        return value == null || value.isEmpty() ? -1 : Integer.parseInt(value, 16);
    }

    void log(int type, int info) {
        Event e = new Event();
        e.time = now().withSecond(0).withNano(0).toString();
        e.type = type;
        e.info = info;
        e.door = doorId;
        events.add(e);
    }

    /** An event log entry. */
    static class Event {
        String time;
        int type;
        int info;
        Integer door;
        /** Hex; access events only. */
        String card;
    }
}
