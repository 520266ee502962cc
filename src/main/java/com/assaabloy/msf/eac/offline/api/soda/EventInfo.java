package com.assaabloy.msf.eac.offline.api.soda;

import com.assaabloy.msf.eac.offline.api.Bytes;

/**
 * The event information byte of an event log entry. Only system and access events carry one; the
 * others give UNKNOWN.
 */
public enum EventInfo {
    UNKNOWN(false, 0x00),
    SYSTEM_RESTART(false, 0x01),
    SYSTEM_CONFIGURED(false, 0x02),
    MFG_LOCK_SPECIFIC(false, 0x80),
    UNDEFINED(true, 0x00),
    GRANTED(true, 0x01),
    GRANTED_DEFAULT_TIME(true, 0x02),
    GRANTED_EXTENDED_TIME(true, 0x03),
    GRANTED_TOGGLE_UNLOCK(true, 0x04),
    GRANTED_TOGGLE_LOCK(true, 0x05),
    DENIED(true, 0x80),
    DENIED_BLACKLISTED(true, 0x82),
    DENIED_VALIDITY(true, 0x83),
    DENIED_PROCESSING_ERROR(true, 0x84);

    private final boolean access;
    private final int code;

    EventInfo(boolean access, int code) {
        this.access = access;
        this.code = code;
    }

    /**
     * For a system event, unlisted codes of 0x80 and above are MFG_LOCK_SPECIFIC and the other
     * unlisted ones UNKNOWN; for an access event, an unlisted code is UNDEFINED.
     */
    public static EventInfo fromCode(EventType eventType, Bytes code) {
        if (eventType != EventType.SYSTEM_EVENT && eventType != EventType.ACCESS_GRANTED && eventType != EventType.ACCESS_DENIED) {
            return UNKNOWN;
        }
        boolean access = eventType != EventType.SYSTEM_EVENT;
        int value = code.asBigInt().intValue();
        for (EventInfo info : values()) {
            if (info.access == access && info.code == value) {
                return info;
            }
        }
        return access ? UNDEFINED : value >= 0x80 ? MFG_LOCK_SPECIFIC : UNKNOWN;
    }
}
