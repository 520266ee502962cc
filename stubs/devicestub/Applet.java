// Stand-in for a phone's credential applet (mobile-keys SDK, not served): one application's Seos data objects.
package devicestub;

import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** A key's application (its data objects by tag), or the global data file when key is null. */
public class Applet {
    final PhoneCredential phone;
    final MobileKey key;
    /** From the cloud: the device the key is for, and the operation it was issued for. */
    final String deviceId;
    final String operation;
    /** Lock settings the cloud put on the card (volume, language, relock time, ...), or null. */
    final JsonObject parameters;
    private final Map<Integer, byte[]> objects = new HashMap<>();
    /** A command waits on the command tag for the device. */
    boolean commandPending;

    Applet(PhoneCredential phone, MobileKey key, String deviceId, String operation, JsonObject parameters) {
        this.phone = phone;
        this.key = key;
        this.deviceId = deviceId;
        this.operation = operation;
        this.parameters = parameters;
    }

    /** null when the tag holds nothing. */
    public byte[] get(int tag) {
        synchronized (phone) {
            byte[] data = objects.get(tag);
            return data == null ? null : data.clone();
        }
    }

    public void put(int tag, byte[] data) {
        synchronized (phone) {
            objects.put(tag, data.clone());
            commandPending = tag == Device.COMMAND ? data.length > 0 : commandPending;
        }
    }

    /** Non-null and non-empty. */
    boolean has(int tag) {
        byte[] data = get(tag);
        return data != null && data.length > 0;
    }

    public AuthenticationInfo lastAuthentication() {
        return phone.lastAuthentication();
    }

    public void sessionClosed() {
        phone.sessionClosed(this);
    }
}
