/*
 * Maps the event id of an event log entry to one of twelve constants, codes 0x00 to 0x0B, by a
 * linear search over values(); SYSTEM_EVENT, ACCESS_GRANTED and ACCESS_DENIED also decide how
 * EventInfo reads the info byte.
 */
package com.assaabloy.msf.eac.offline.api.soda;

import com.assaabloy.msf.eac.offline.api.Bytes;

/**
 * The event id of an event log entry.
 */
public enum EventType {
    EMPTY(0x00),
    BATTERY_LOW(0x01),
    BATTERY_REPLACED(0x02),
    LOCK_JAMMED(0x03),
    SYSTEM_EVENT(0x04),
    INTERNAL_ERROR(0x05),
    FAILED_TO_UNLOCK(0x06),
    TAMPERING_DETECTED(0x07),
    BLACKLISTED_CARD_DETECTED(0x08),
    BLACKLIST_FULL(0x09),
    ACCESS_GRANTED(0x0A),
    ACCESS_DENIED(0x0B);

    private final int code;

    EventType(int code) {
        this.code = code;
    }

    /**
     * An unknown code throws IllegalArgumentException.
     */
    public static EventType fromCode(Bytes code) {
        int value = code.asBigInt().intValue();
        for (EventType type : values()) {
            if (type.code == value) {
                return type;
            }
        }
        // There is no fallback constant, so 0x0C or any other unlisted id fails instead of mapping
        // to EMPTY.
        throw new IllegalArgumentException("Unknown event type: " + code.hex());
    }
}
