/*
 * Maps version strings to protocol factories, building a new Protocol instance on each lookup.
 * Unknown versions fall back to the current version, which is 1.1.
 */
package com.welvivo.multifamconftool.seos;

import java.util.HashMap;
import java.util.Map;

public class UpdaterProtocols {

    public static final String CURRENT_VERSION = UpdaterProtocolV1p1.VERSION;
    /**
     * Filled once in the static block below. Keys are exact version strings.
     */
    public static final Map<String, ProtocolFactory<Protocol>> PROTOCOL_FACTORY_MAP = new HashMap<>();

    static {
        PROTOCOL_FACTORY_MAP.put(UpdaterProtocolV1.VERSION, UpdaterProtocolV1::new);
        PROTOCOL_FACTORY_MAP.put(UpdaterProtocolV1p1.VERSION, UpdaterProtocolV1p1::new);
    }

    /**
     * @param version requested protocol version
     * @return Protocol version requested, current version if invalid version
     */
    public static Protocol getProtocol(String version) {
        // A null or unknown version, such as "UPDATER_2.0", is not a key here, so the current
        // protocol is returned instead of failing.
        return isProtocolSupported(version) ? PROTOCOL_FACTORY_MAP.get(version).build() : getCurrentProtocol();
    }

    public static Protocol getCurrentProtocol() {
        return PROTOCOL_FACTORY_MAP.get(getCurrentVersion()).build();
    }

    public static boolean isCurrentProtocol(String version) {
        return getCurrentVersion().equals(version);
    }

    public static boolean isProtocolSupported(String version) {
        return PROTOCOL_FACTORY_MAP.containsKey(version);
    }

    public static String getCurrentVersion() {
        return CURRENT_VERSION;
    }
}
