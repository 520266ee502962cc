/*
 * Decodes a raw event log into timestamped door events, entry by entry, without stopping at
 * entries it cannot interpret. parseEventLogSafely walks one Bytes.Reader in order: a fixed
 * header, then a byte count for the entry area, then variable-length entries. Each entry lands
 * either in the decoded list or, re-joined as raw bytes, in the failed list, and
 * EventLogParseResult returns both lists.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import com.assaabloy.msf.eac.offline.api.Bytes;
import com.assaabloy.msf.eac.offline.api.soda.BcdDateTime;
import com.assaabloy.msf.eac.offline.api.soda.EventInfo;
import com.assaabloy.msf.eac.offline.api.soda.EventType;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventLogParser {

    private static final int EVENT_CONFIG_BYTE_SIZE = 4;

    private static final int EVENT_LOG_SIZE_BYTE_SIZE = 2;

    /**
     * Every entry has an 11-byte fixed part (6+2+1+1+1). It is followed by extended info whose
     * length is given by the last fixed byte.
     */
    private static final int TIMESTAMP_BYTE_SIZE = 6;

    private static final int DOOR_ID_BYTE_SIZE = 2;

    private static final int EVENT_TYPE_BYTE_SIZE = 1;

    private static final int EVENT_INFO_BYTE_SIZE = 1;

    private static final int RAW_EXTENDED_EVENT_INFO_SIZE_BYTE_SIZE = 1;

    private EventLogParser() {
    }

    /**
     * Parses the events of the provided event log. Entries that cannot be decoded are collected as raw bytes.
     *
     * @param rawEventLog the bytes from which the event log is to be parsed
     * @return the decoded events and the raw bytes of the entries that could not be decoded
     */
    public static EventLogParseResult parseEventLogSafely(Bytes rawEventLog) {
        final Bytes.Reader readableEventLog = rawEventLog.reader();
        // config not used
        readableEventLog.read(EVENT_CONFIG_BYTE_SIZE);

        // logSize counts bytes, not entries, and the loop compares it against the summed lengths
        // of the entries consumed so far.
        final int logSize = readableEventLog.read(EVENT_LOG_SIZE_BYTE_SIZE).asBigInt().intValue();

        final List<DecodedEvent> events = new ArrayList<>();
        final List<Bytes> failed = new ArrayList<>();

        // Example: with logSize 25 and two entries whose extended sizes are 3 and 0, bytesRead
        // goes 0, 14, 25 and the loop stops; it ends only once bytesRead reaches or passes
        // logSize.
        for (int bytesRead = 0; bytesRead < logSize; ) {
            // All fields are read before the try, so the reader already sits at the next entry if
            // decoding throws.
            final Bytes rawTimestamp = readableEventLog.read(TIMESTAMP_BYTE_SIZE);
            final Bytes rawDoorId = readableEventLog.read(DOOR_ID_BYTE_SIZE);
            final Bytes rawEventType = readableEventLog.read(EVENT_TYPE_BYTE_SIZE);
            final Bytes rawEventInfo = readableEventLog.read(EVENT_INFO_BYTE_SIZE);
            final Bytes rawExtendedEventInfoSize = readableEventLog.read(RAW_EXTENDED_EVENT_INFO_SIZE_BYTE_SIZE);

            final int extendedInfoSize = rawExtendedEventInfoSize.asBigInt().intValue();

            final Bytes rawExtendedEventInfo = readableEventLog.read(extendedInfoSize);

            try {
                final LocalDateTime dtg = BcdDateTime.parseBcdEncoded(rawTimestamp);
                final int doorId = rawDoorId.asBigInt().intValue();
                final EventType eventType = EventType.fromCode(rawEventType);
                final EventInfo eventInfo = EventInfo.fromCode(EventType.fromCode(rawEventType), rawEventInfo);

                events.add(new DecodedEvent(dtg, doorId, eventType, eventInfo, rawExtendedEventInfo));
            } catch (Exception e) {
                // Failed entries keep their fields in wire order, including the size byte, so each
                // is exactly the bytes read for that entry.
                failed.add(rawTimestamp
                    .append(rawDoorId)
                    .append(rawEventType)
                    .append(rawEventInfo)
                    .append(rawExtendedEventInfoSize)
                    .append(rawExtendedEventInfo));
            } finally {
                // This runs after both the decoded and the failed branch, so progress toward
                // logSize does not depend on whether decoding succeeded.
                bytesRead += TIMESTAMP_BYTE_SIZE + DOOR_ID_BYTE_SIZE + EVENT_TYPE_BYTE_SIZE + EVENT_INFO_BYTE_SIZE
                    + RAW_EXTENDED_EVENT_INFO_SIZE_BYTE_SIZE + extendedInfoSize;
            }
        }

        return new EventLogParseResult(events, failed);
    }

    public static class EventLogParseResult {
        public final List<DecodedEvent> events;
        public final List<Bytes> failed;

        public EventLogParseResult(List<DecodedEvent> events, List<Bytes> failed) {
            // A null list becomes an empty one; otherwise each field is a read-only view over the
            // given list.
            this.events = events == null ? Collections.emptyList() : Collections.unmodifiableList(events);
            this.failed = failed == null ? Collections.emptyList() : Collections.unmodifiableList(failed);
        }
    }
}
