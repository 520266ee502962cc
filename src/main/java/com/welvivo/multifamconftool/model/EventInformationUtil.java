package com.welvivo.multifamconftool.model;

import com.welvivo.multifamconftool.R;

/**
 * Helpers and enums for the sub- event ids, which are paired with their descriptions (or
 * technically, their string resource IDs).
 */
public class EventInformationUtil
{
    /**
     * Used for events without sub-information. fromCode returns null and the code is 0xFF. Since
     * hasDetailedDescription is false, getDescription falls back to the event id's own text.
     */
    public static final EventInformation UNKNOWN_EVENT_INFO = new EventInformation()
    {
        @Override
        public EventInformation fromCode(byte infoByte)
        {
            return null;
        }

        @Override
        public int getTextResourceId()
        {
            return R.string.unknown;
        }

        @Override
        public byte getCode()
        {
            return (byte) 0xFF;
        }

        @Override
        public boolean hasDetailedDescription()
        {
            return false;
        }

        @Override
        public String name()
        {
            return "UNKNOWN";
        }
    };

    /**
     * Returns true if the given {@link EventId} has event information as specified by the two byte
     * event descriptor.
     *
     * @param eventId the event id to which the event information may be associated.
     * @return true if there is event information
     */
    public static boolean hasEventInfo(EventId eventId)
    {
        if (eventId == null) return false;
        // Only these three events carry a meaningful info byte; all others use UNKNOWN_EVENT_INFO.
        switch (eventId)
        {
            case ACCESS_GRANTED:
            case ACCESS_DENIED:
            case SYSTEM_EVENT:
                return true;
            default:
                return false;
        }
    }
    /**
     * Get the associated EventInformation object with this event information.
     * @param eventId the event ID.  If it is one that can have EventInformation, like a System Event
     *                Information, it will be parsed from the infoByte.
     * @param infoByte the byte representing the event information.  I.e. the second byte received
     *                 in the array AuditEntry.
     * @return THe event information.
     */
    public static EventInformation getEventInformation(EventId eventId, byte infoByte)
    {
        // Returns null for events without info, and also when an access info byte matches no
        // listed code.
        if (hasEventInfo(eventId))
        {
            if (eventId == EventId.SYSTEM_EVENT)
            {
                // fromCode is an instance method, so UNDEFINED only serves as the receiver; any
                // constant of the enum would parse the same way.
                return SystemEventInfo.UNDEFINED.fromCode(infoByte);
            }
            else if (eventId == EventId.ACCESS_DENIED || eventId == EventId.ACCESS_GRANTED)
            {
                return AccessEventInfo.UNDEFINED.fromCode(infoByte);
            }
        }

        return null;
    }
    public enum AccessEventInfo implements EventInformation
    {
        /**
         * Bit 7 separates granted (0x00-0x06) from denied (0x80-0x87). Unlisted codes such as
         * 0x07-0x7F, 0x85 and 0x86 make fromCode return null.
         */
        UNDEFINED((byte) 0x00, R.string.unknown),
        GRANTED((byte) 0x01, R.string.lock_event_access_granted),
        GRANTED_DEFAULT_TIME((byte) 0x02, R.string.lock_event_access_info_granted_default_time),
        GRANTED_EXTENDED_TIME ((byte) 0x03, R.string.lock_event_access_info_granted_extended_time),
        GRANTED_TOGGLE_UNLOCK ((byte) 0x04, R.string.lock_event_access_info_granted_toggle_unlock),
        GRANTED_TOGGLE_LOCK ((byte) 0x05, R.string.lock_event_access_info_granted_toggle_lock),
        GRANTED_RESERVED ((byte) 0x06, R.string.unknown),
        DENIED ((byte) 0x80, R.string.lock_event_access_denied),
        DENIED_UNDEFINED ((byte) 0x81, R.string.unknown),
        DENIED_BLACKLISTED ((byte) 0x82, R.string.lock_event_access_info_denied_blacklisted),
        DENIED_VALIDITY ((byte) 0x83, R.string.lock_event_access_info_denied_validity),
        DENIED_PROCESSING_ERROR ((byte) 0x84, R.string.lock_event_access_info_denied_processing_error),
        DENIED_RESERVED ((byte) 0x87, R.string.unknown);

        byte code;
        int stringResourceId;

        AccessEventInfo(byte code, int stringResourceId)
        {
            this.code = code;
            this.stringResourceId = stringResourceId;
        }
        /**
         * Convert the given live byte from the AuditEntry to an EventInformation object.
         *
         * @param infoByte the byte from the AuditEntry
         * @return the event information
         */
        @Override
        public EventInformation fromCode(byte infoByte)
        {
            // Unlike SystemEventInfo.fromCode, an unmatched byte yields null here.
            for (AccessEventInfo eventInfo : AccessEventInfo.values())
            {
                if (eventInfo.code == infoByte)
                {
                    return eventInfo;
                }
            }

            return null;
        }

        @Override
        public boolean hasDetailedDescription()
        {
            return true;
        }

        /**
         * @return the string resource ID for the description of this event info.
         */
        @Override
        public int getTextResourceId()
        {
            return stringResourceId;
        }
        /**
         * @return the byte representing this event info..
         */
        @Override
        public byte getCode()
        {
            return this.code;
        }
    }
    public enum SystemEventInfo implements EventInformation
    {
        UNDEFINED((byte) 0x00, R.string.unknown),
        SYSTEM_RESTART((byte) 0x01, R.string.lock_event_info_sys_restart),
        SYSTEM_CONFIGURED((byte) 0x02, R.string.lock_event_empty),
        RESERVED((byte) 0x03, R.string.unknown),
        PROPRIETARY((byte) 0x80, R.string.unknown);

        byte code;
        int stringResourceId;

        SystemEventInfo(byte b, int stringResourceId)
        {
            this.code = b;
            this.stringResourceId = stringResourceId;
        }

        @Override
        public boolean hasDetailedDescription()
        {
            // Only restart and configured have text worth showing; the other constants use the
            // unknown string.
            switch (this)
            {
                case SYSTEM_CONFIGURED:
                case SYSTEM_RESTART:
                    return true;
            }

            return false;
        }
        /**
         * Convert the given live byte from the AuditEntry to an EventInformation object.
         *
         * @param infoByte the byte from the AuditEntry
         * @return the event information
         */
        @Override
        public EventInformation fromCode(byte infoByte)
        {
            // Never returns null. An unlisted byte with bit 7 clear, e.g. 0x05, becomes RESERVED;
            // with bit 7 set, e.g. 0x81, it becomes PROPRIETARY.
            for (SystemEventInfo eventInfo : SystemEventInfo.values())
            {
                if (eventInfo.code == infoByte)
                {
                    return eventInfo;
                }
            }

            // codes with the high bit clear are reserved, the rest proprietary
            if ((infoByte & ~0x7F) == 0x00)
            {
                return RESERVED;
            }
            else
            {
                return PROPRIETARY;
            }
        }
        /**
         * @return the string resource ID for the description of this event info.
         */
        @Override
        public int getTextResourceId()
        {
            return this.stringResourceId;
        }
         /**
         * @return the byte representing this event info.
         */
        @Override
        public byte getCode()
        {
            return code;
        }
    }
    /**
     * Implemented by enums, whose built-in name() satisfies name().
     */
    public interface EventInformation
    {
        /**
         * Determines if the text resourc id for this event information has an associated string that
         * can be used as a result of seeing this information in the Audit Log. That is, will showing
         * that the string resource associated with this information be a useful exercise?
         *
         * @return true if showing this information is useful, false otherwise.
         */
        boolean hasDetailedDescription();
        /**
         * An instance method, so any constant can act as the parser for its enum.
         */
        EventInformation fromCode(byte infoByte);
        int getTextResourceId();
        byte getCode();
        String name();
    }
}
