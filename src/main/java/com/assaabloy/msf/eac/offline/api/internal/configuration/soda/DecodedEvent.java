/*
 * Immutable record of one decoded event: timestamp, door number, event type, event info and an
 * optional card id. The constructor checks that a card id comes only with access decisions.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import com.assaabloy.msf.eac.offline.api.Bytes;
import com.assaabloy.msf.eac.offline.api.soda.EventInfo;
import com.assaabloy.msf.eac.offline.api.soda.EventType;

import java.time.LocalDateTime;
import java.util.Optional;

public class DecodedEvent {
    private final LocalDateTime timestamp;
    private final int doorId;
    private final EventType eventType;
    private final EventInfo eventInfo;
    private final Bytes cardId;

    public DecodedEvent(LocalDateTime timestamp, int doorId, EventType eventType, EventInfo eventInfo, Bytes cardId) {
        // A null or empty card id is accepted for every type. A non-empty one is allowed only with
        // ACCESS_GRANTED or ACCESS_DENIED, so a card id with any other type throws.
        if (eventType != EventType.ACCESS_GRANTED
                && eventType != EventType.ACCESS_DENIED
                && !nullOrEmpty(cardId)) {
            throw new IllegalArgumentException("While ExtendedEventInfo is not empty, " +
                    "EventIDs must be 0Ah (Access granted) or 0Bh (Access denied) according to SODA spec, " +
                    "EventId: " + eventType + " ExtendedEventInfo: " + cardId.hex());
        }
        this.timestamp = timestamp;
        this.doorId = doorId;
        this.eventType = eventType;
        this.eventInfo = eventInfo;
        this.cardId = cardId;
    }

    private static boolean nullOrEmpty(Bytes eventInfoExtension) {
        // Null and empty are treated the same, both here and in cardId().
        return eventInfoExtension == null || eventInfoExtension.isEmpty();
    }

    public LocalDateTime timestamp() {
        return timestamp;
    }

    public int doorId() {
        return doorId;
    }

    public EventType eventType() {
        return eventType;
    }

    public EventInfo eventInfo() {
        return eventInfo;
    }

    public Optional<Bytes> cardId() {
        // An empty Bytes is reported as absent, just like null.
        return nullOrEmpty(cardId) ? Optional.empty() : Optional.of(cardId);
    }
}
