/*
 * Turns decoded lock audit events into immutable AuditEntry records that the app can show and
 * export. create copies the card id, places the event timestamp in the device's default zone, and
 * translates the library's event type and event info into the app's own enums through two static
 * lookup tables. fromList applies create to each event in order. Each entry then renders itself as
 * a CSV line and picks a string resource for its description, preferring the detailed event
 * information and falling back to the event id.
 */
package com.welvivo.multifamconftool.model;

import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.DecodedEvent;
import com.assaabloy.msf.eac.offline.api.soda.EventInfo;
import com.assaabloy.msf.eac.offline.api.soda.EventType;
import com.welvivo.multifamconftool.R;

import java.math.BigInteger;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import timber.log.Timber;

public class Gen2AuditEntry implements AuditEntry {
    /**
     * Lookup from the library's event types to the app's EventId values, filled once in the static
     * block; get returns null for any type not put here, and create keeps that null in the entry.
     */
    private static final Map<EventType, EventId> EVENT_TYPE_TO_EVENT_ID_MAP;
    /**
     * One lookup serves both system-event and access-event codes, mapping each EventInfo key to a
     * value from either SystemEventInfo or AccessEventInfo.
     */
    private static final Map<EventInfo, EventInformationUtil.EventInformation> EVENT_INFO_TO_EVENT_INFORMATION_MAP;

    static {
        EVENT_TYPE_TO_EVENT_ID_MAP = new HashMap<>();
        EVENT_TYPE_TO_EVENT_ID_MAP.put(EventType.EMPTY, EventId.EMPTY);
        EVENT_TYPE_TO_EVENT_ID_MAP.put(EventType.BATTERY_LOW, EventId.BATTERY_LOW);
        EVENT_TYPE_TO_EVENT_ID_MAP.put(EventType.BATTERY_REPLACED, EventId.BATTERY_REPLACED);
        EVENT_TYPE_TO_EVENT_ID_MAP.put(EventType.LOCK_JAMMED, EventId.LOCK_JAMMED);
        EVENT_TYPE_TO_EVENT_ID_MAP.put(EventType.SYSTEM_EVENT, EventId.SYSTEM_EVENT);
        EVENT_TYPE_TO_EVENT_ID_MAP.put(EventType.INTERNAL_ERROR, EventId.INTERNAL_ERROR);
        EVENT_TYPE_TO_EVENT_ID_MAP.put(EventType.FAILED_TO_UNLOCK, EventId.FAILED_TO_UNLOCK);
        EVENT_TYPE_TO_EVENT_ID_MAP.put(EventType.TAMPERING_DETECTED, EventId.TAMPERING_DETECTED);
        EVENT_TYPE_TO_EVENT_ID_MAP.put(EventType.BLACKLISTED_CARD_DETECTED, EventId.BLACKLISTED_CARD_DETECTED);
        EVENT_TYPE_TO_EVENT_ID_MAP.put(EventType.BLACKLIST_FULL, EventId.BLACKLIST_FULL);
        EVENT_TYPE_TO_EVENT_ID_MAP.put(EventType.ACCESS_GRANTED, EventId.ACCESS_GRANTED);
        EVENT_TYPE_TO_EVENT_ID_MAP.put(EventType.ACCESS_DENIED, EventId.ACCESS_DENIED);

        EVENT_INFO_TO_EVENT_INFORMATION_MAP = new HashMap<>();
        EVENT_INFO_TO_EVENT_INFORMATION_MAP.put(EventInfo.UNKNOWN, EventInformationUtil.SystemEventInfo.UNDEFINED);
        EVENT_INFO_TO_EVENT_INFORMATION_MAP.put(EventInfo.SYSTEM_RESTART, EventInformationUtil.SystemEventInfo.SYSTEM_RESTART);
        EVENT_INFO_TO_EVENT_INFORMATION_MAP.put(EventInfo.SYSTEM_CONFIGURED, EventInformationUtil.SystemEventInfo.SYSTEM_CONFIGURED);
        EVENT_INFO_TO_EVENT_INFORMATION_MAP.put(EventInfo.MFG_LOCK_SPECIFIC, EventInformationUtil.SystemEventInfo.PROPRIETARY);

        // Access-event details; EventInfo.UNDEFINED is a separate key from EventInfo.UNKNOWN
        // above, so the two entries do not overwrite each other.
        EVENT_INFO_TO_EVENT_INFORMATION_MAP.put(EventInfo.UNDEFINED, EventInformationUtil.AccessEventInfo.UNDEFINED);
        EVENT_INFO_TO_EVENT_INFORMATION_MAP.put(EventInfo.GRANTED, EventInformationUtil.AccessEventInfo.GRANTED);
        EVENT_INFO_TO_EVENT_INFORMATION_MAP.put(EventInfo.GRANTED_DEFAULT_TIME, EventInformationUtil.AccessEventInfo.GRANTED_DEFAULT_TIME);
        EVENT_INFO_TO_EVENT_INFORMATION_MAP.put(EventInfo.GRANTED_EXTENDED_TIME, EventInformationUtil.AccessEventInfo.GRANTED_EXTENDED_TIME);
        EVENT_INFO_TO_EVENT_INFORMATION_MAP.put(EventInfo.GRANTED_TOGGLE_UNLOCK, EventInformationUtil.AccessEventInfo.GRANTED_TOGGLE_UNLOCK);
        EVENT_INFO_TO_EVENT_INFORMATION_MAP.put(EventInfo.GRANTED_TOGGLE_LOCK, EventInformationUtil.AccessEventInfo.GRANTED_TOGGLE_LOCK);
        EVENT_INFO_TO_EVENT_INFORMATION_MAP.put(EventInfo.DENIED, EventInformationUtil.AccessEventInfo.DENIED);
        EVENT_INFO_TO_EVENT_INFORMATION_MAP.put(EventInfo.DENIED_BLACKLISTED, EventInformationUtil.AccessEventInfo.DENIED_BLACKLISTED);
        EVENT_INFO_TO_EVENT_INFORMATION_MAP.put(EventInfo.DENIED_VALIDITY, EventInformationUtil.AccessEventInfo.DENIED_VALIDITY);
        EVENT_INFO_TO_EVENT_INFORMATION_MAP.put(EventInfo.DENIED_PROCESSING_ERROR, EventInformationUtil.AccessEventInfo.DENIED_PROCESSING_ERROR);

    }

    private final EventId eventId;
    private final EventInformationUtil.EventInformation eventInformation;
    private final LocalDateTime dateTime;

    /**
     * Card number as a non-negative integer, or null when the event carried no card id;
     * toCSVString then leaves out the fourth column.
     */
    private final BigInteger cardId;

    /**
     * Stores the values as given; eventId, eventInformation and cardId may be null because create
     * passes through lookup misses and absent card ids.
     */
    protected Gen2AuditEntry(final EventId eventId, final EventInformationUtil.EventInformation eventInformation, final LocalDateTime dateTime, final BigInteger cardId) {
        this.eventId = eventId;
        this.eventInformation = eventInformation;
        this.dateTime = dateTime;
        this.cardId = cardId;
    }


    public static Gen2AuditEntry create(DecodedEvent event) {
        BigInteger cardId = null;
        if (event.cardId().isPresent()) {
            // Signum 1 reads the bytes as an unsigned big-endian magnitude, so a leading 0xFF byte
            // still gives a positive number; for example bytes 0x01 0x02 give 258.
            cardId = new BigInteger(1, event.cardId().get().array());
        }
        // The timestamp is placed in the device's default zone and turned into epoch milliseconds;
        // Joda's LocalDateTime(long) then reads those milliseconds in its own default zone, so the
        // stored value is a zoneless local time.
        final LocalDateTime dateTime = new LocalDateTime(event.timestamp().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        // Both lookups return null for keys absent from the tables; the entry keeps the null and
        // the CSV and description methods check for it.
        final EventId eventId = EVENT_TYPE_TO_EVENT_ID_MAP.get(event.eventType());
        final EventInformationUtil.EventInformation eventInformation = EVENT_INFO_TO_EVENT_INFORMATION_MAP.get(event.eventInfo());
        return new Gen2AuditEntry(eventId, eventInformation, dateTime, cardId);
    }


    /**
     * Builds one entry per decoded event, keeping the log's order; an empty log gives an empty
     * list.
     */
    public static List<AuditEntry> fromList(final List<DecodedEvent> auditLog) {
        List<AuditEntry> audits = new ArrayList<>(auditLog.size());
        for (DecodedEvent decodedEvent : auditLog) {
            audits.add(create(decodedEvent));
        }
        return audits;
    }


    @Override
    public String toCSVString() {
        StringBuilder sb = new StringBuilder();
        // Columns are date-time, event id name and event information name, and a null id or
        // information leaves its column empty; an access event with no card gives
        // "<date-time>,ACCESS_GRANTED,GRANTED".
        sb.append(getDateTimeAsString()).append(",")
                .append(getEventId() != null ? getEventId().name() : "").append(",")
                .append(getEventInformation() != null ? getEventInformation().name() : "");
        // The card column is added only when a card id is present, so lines without one have three
        // fields instead of four.
        if (cardId != null) {
            sb.append(",").append(cardId);
        }
        String str = sb.toString();
        Timber.d("AuditEntry CSV string: %s", str);
        return str;
    }

    @Override
    public String getDateTimeAsString() {
        // Uses a 24-hour clock with seconds, so five past two in the afternoon prints as 14:05:00.
        final DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        return dtf.print(getDateTime());

    }

    @Override
    public int getDescription() {
        // The detailed text is used only when the information exists, reports a detailed
        // description and does not point at the generic unknown string; otherwise the event id's
        // string is used, or unknown when the id is null too.
        if (getEventInformation() != null && getEventInformation().hasDetailedDescription() && getEventInformation().getTextResourceId() != R.string.unknown) {
            return getEventInformation().getTextResourceId();
        } else {
            return getEventId() != null ? getEventId().getStringResourceId() : R.string.unknown;
        }
    }

    public LocalDateTime getDateTime() {
        return dateTime;
    }

    public EventId getEventId() {
        return eventId;
    }

    public EventInformationUtil.EventInformation getEventInformation() {
        return eventInformation;
    }

    public BigInteger getCardId() {
        return cardId;
    }


}
