/*
 * Registry of supported lock protocol versions, keyed by version string. Each map value is a
 * constructor reference, so every getProtocol call builds a new instance.
 */
package com.welvivo.multifamconftool.seos;

import java.util.HashMap;
import java.util.Map;

public class LockProtocols {
    public static final String LEGACY_VERSION = "YALE_LOCK_1.0";
    public static final String CURRENT_VERSION = "YALE_LOCK_1.1";
    public static final Map<String, ProtocolFactory<LockProtocol>> PROTOCOL_FACTORY_MAP = new HashMap<>();

    static {
        PROTOCOL_FACTORY_MAP.put(LEGACY_VERSION, LockProtocolV1p0::new);
        PROTOCOL_FACTORY_MAP.put(CURRENT_VERSION, LockProtocolV1p1::new);
    }

    /**
     * The version must be a key of the map; callers can test it first with isProtocolSupported.
     */
    public static LockProtocol getProtocol(final String version) {
        return PROTOCOL_FACTORY_MAP.get(version).build();
    }

    public static LockProtocol getCurrentProtocol() {
        return getProtocol(CURRENT_VERSION);
    }

    /**
     * A null version returns false because equals is called on the constant.
     */
    public static boolean isCurrentProtocol(final String version) {
        return getCurrentVersion().equals(version);
    }

    public static boolean isProtocolSupported(final String protocolVersion) {
        return PROTOCOL_FACTORY_MAP.containsKey(protocolVersion);
    }

    public static String getCurrentVersion() {
        return CURRENT_VERSION;
    }
}
