/*
 * Maps the first byte of an audit event to a named event kind and the string resource that
 * describes it, with UNKNOWN as the fallback for any unlisted byte.
 */
package com.welvivo.multifamconftool.model;

import com.welvivo.multifamconftool.R;

/**
 * All of the "Major" Event IDs.
 */

public enum EventId
{
    /**
     * Each constant's byte must be unique, because from returns the first match in declaration
     * order.
     */
    EMPTY((byte) 0x00, R.string.lock_event_empty),
    BATTERY_LOW((byte) 0x01, R.string.lock_event_battery_low),
    BATTERY_REPLACED((byte) 0x02, R.string.lock_event_battery_replaced),
    LOCK_JAMMED((byte) 0x03, R.string.lock_event_jock_jammed),
    SYSTEM_EVENT((byte) 0x04, R.string.lock_event_system_event),
    INTERNAL_ERROR((byte) 0x05, R.string.lock_event_internal_error),
    FAILED_TO_UNLOCK((byte) 0x06, R.string.lock_event_failed_to_unlock),
    TAMPERING_DETECTED((byte) 0x07, R.string.lock_event_tampering_detected),
    BLACKLISTED_CARD_DETECTED((byte) 0x08, R.string.lock_event_blacklisted_card_detected),
    BLACKLIST_FULL((byte) 0x09, R.string.lock_event_blacklist_full),
    ACCESS_GRANTED((byte) 0x0A, R.string.lock_event_access_granted),
    ACCESS_DENIED((byte) 0x0B, R.string.lock_event_access_denied),
    // 0xFF = undefined
    UNKNOWN((byte) 0xFF, R.string.unknown);

    byte id;
    int stringResourceId;

    private EventId(byte b, int stringResourceId)
    {
        this.id = b;
        this.stringResourceId = stringResourceId;
    }

    /**
     * Linear scan over values() comparing signed bytes; for example 0x0A gives ACCESS_GRANTED,
     * while 0x0C has no match and falls through to UNKNOWN.
     */
    public static EventId from(byte b)
    {
        for (EventId eventId : EventId.values())
        {
            if (eventId.getId() == b)
            {
                return eventId;
            }
        }
        // 0xFF also reaches UNKNOWN through the loop itself, since it is UNKNOWN's own id.
        return UNKNOWN;
    }

    /**
     * @return string resource id for the description of this event id.
     */
    public int getStringResourceId()
    {
        return stringResourceId;
    }

    /**
     * @return the byte representing this event ID.
     */
    public byte getId()
    {
        return id;
    }
}
