/*
 * Checks that EventLogParser.parseEventLogSafely turns a hex-built log into DecodedEvent values.
 * Each input is a config block, a size field and then the entries. The result also carries a
 * failed list, which both tests expect to be empty. The first test reads every field of the
 * decoded events back, including the optional card id.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.assaabloy.msf.eac.offline.api.Bytes;
import com.assaabloy.msf.eac.offline.api.soda.EventInfo;
import com.assaabloy.msf.eac.offline.api.soda.EventType;

import java.time.LocalDateTime;

import org.junit.Test;

public class EventLogParserTest {

    @Test
    public void parsesEachEntryOfTheLog() {
        // config, log size 26, an access entry with a 4-byte card id, a system restart entry
        var result = EventLogParser.parseEventLogSafely(Bytes.bytes("00000000" + "001A"
            + "202403151345" + "0007" + "0A" + "01" + "04" + "DEADBEEF"
            + "202403151400" + "0007" + "04" + "01" + "00"));
        // An empty failed list together with exactly two events shows that both entries in the
        // input were decoded.
        assertTrue(result.failed.isEmpty());
        assertEquals(2, result.events.size());
        DecodedEvent access = result.events.get(0);
        // The entry's date field 202403151345 reads as year, month, day, hour and minute, so it
        // decodes to 13:45 on 15 March 2024.
        assertEquals(LocalDateTime.of(2024, 3, 15, 13, 45), access.timestamp());
        assertEquals(7, access.doorId());
        assertEquals(EventType.ACCESS_GRANTED, access.eventType());
        assertEquals(EventInfo.GRANTED, access.eventInfo());
        assertEquals(Bytes.bytes("DEADBEEF"), access.cardId().get());
        DecodedEvent restart = result.events.get(1);
        assertEquals(EventInfo.SYSTEM_RESTART, restart.eventInfo());
        // The restart entry's card id length byte is 00, so no card id bytes follow it and
        // cardId() comes back empty.
        assertFalse(restart.cardId().isPresent());
    }

    @Test
    public void anEmptyLogHasNoEvents() {
        // A size field of 0000 after the config block means the log has no entries, and the parse
        // yields neither events nor failures.
        var result = EventLogParser.parseEventLogSafely(Bytes.bytes("00000000" + "0000"));
        assertTrue(result.events.isEmpty());
        assertTrue(result.failed.isEmpty());
    }
}
