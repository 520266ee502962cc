package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import java.util.Arrays;

/**
 * Enumeration of SODA objects as defined in SODA specification
 */
public enum ObjectType {

    /**
     * The ids are the wire codes that fromId matches on. They must stay unique, because findFirst
     * returns the earlier constant.
     */
    INDEX(0),
    KEY_INFO(1),
    KEYS(2),
    BASIC_PARAMS(3),
    RESULT(4),
    APERIO_SPECIFIC_SO(5),
    APERIO_SPECIFIC_PLAIN(6),
    UPDATER_SPECIFIC(7),
    TIME(8),
    EVENT_LOG(9),
    @Deprecated
    AUDIT_TRAIL(10),
    BLOCKLIST(11),
    RESET(12),
    YALE_SPECIFIC(13),
    READ_PARAMETER_REQUEST(14),
    READ_PARAMETER_RESPONSE(15),
    BLE_SETTINGS(16),
    FIRMWARE_UPGRADE(17);

    private final long id;

    ObjectType(long id) {
        this.id = id;
    }

    long id() {
        return id;
    }

    /**
     * Returns a {@link ObjectType} by its {@link ObjectType#id()}.
     *
     * @param id the id of the requested {@link ObjectType}
     * @return the {@link ObjectType}
     * @throws EnumConstantNotPresentException if the requested instance could not be found
     */
    public static ObjectType fromId(long id) {

        // This is a linear search over the constants. An unknown id throws instead of returning
        // null.
        return Arrays.stream(ObjectType.values())
            .filter(type -> type.id == id)
            .findFirst()
            .orElseThrow(() -> new EnumConstantNotPresentException(ObjectType.class, Long.toString(id)));
    }
}
