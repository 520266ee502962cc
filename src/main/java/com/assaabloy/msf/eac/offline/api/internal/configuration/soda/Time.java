/*
 * Builds the BER-encoded time configuration payload: either a date-time with its upcoming daylight
 * saving periods, or a time zone name with a zone database version. The two factories set separate
 * fields, and encode adds each payload section only when its fields are non-null. For a date-time,
 * calculateDstTransitions walks the zone's ZoneRules through DstRules. It takes the daylight
 * saving period in effect, or else the next one, then pairs the transitions that follow each
 * period's end, up to MAX_DST_COUNT periods. Those periods are formatted in UTC as GeneralizedTime
 * values and written as DaylightSavingDescription entries.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import com.assaabloy.msf.eac.offline.api.Bytes;
import com.assaabloy.soda.configuration.sodac.time.DaylightSavingDescription;
import com.assaabloy.soda.configuration.sodac.time.Payload;
import com.assaabloy.soda.configuration.sodac.time.TimeZone;
import com.beanit.jasn1.ber.ReverseByteArrayOutputStream;
import com.beanit.jasn1.ber.types.BerGeneralizedTime;
import com.beanit.jasn1.ber.types.string.BerVisibleString;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.zone.ZoneOffsetTransition;
import java.time.zone.ZoneRules;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.ToStringBuilder;

public final class Time {

    /**
     * version() returns this fixed 1.0 schema version for every instance, whichever factory built
     * it.
     */
    private static final SchemaVersion SCHEMA_VERSION = SchemaVersion.version(1, 0);
    /**
     * Formats local wall-clock time plus its offset, with no seconds; 12:30 on 1 March 2021 at
     * +01:00 becomes 202103011230+0100.
     */
    private static final DateTimeFormatter DATE_TIME_FORMAT = DateTimeFormatter.ofPattern("yyyyMMddHHmmZ");
    /**
     * Used only on instants converted to UTC, where pattern X prints a zero offset as Z; a
     * transition at 01:00 UTC on 28 March 2021 becomes 202103280100Z.
     */
    private static final DateTimeFormatter DATE_TIME_DST_TRANSITION_FORMAT = DateTimeFormatter.ofPattern("yyyyMMddHHmmX");
    /**
     * Passed to calculateDstTransitions: the period in effect or upcoming, plus at most one
     * following period.
     */
    private static final int MAX_DST_COUNT = 2;

    private final ZonedDateTime zonedDateTime;
    private final DstRules dstRules;
    private final String timeZoneName;
    private final String timeZoneDatabaseVersion;

    /**
     * Time-mode state: the zone's rules are captured once here, so every DST lookup uses the same
     * ZoneRules; the time zone fields stay null.
     */
    private Time(ZonedDateTime time) {
        this.zonedDateTime = time;
        this.dstRules = new DstRules(time.getZone().getRules());
        this.timeZoneName = null;
        this.timeZoneDatabaseVersion = null;
    }

    /**
     * Zone-mode state: there is no instant and no rules, so encode writes only the TimeZone
     * element and calculateDstTransitions needs a time() instance instead.
     */
    private Time(String timeZoneName, String timeZoneDatabaseVersion) {
        this.zonedDateTime = null;
        this.dstRules = null;
        this.timeZoneName = timeZoneName;
        this.timeZoneDatabaseVersion = timeZoneDatabaseVersion;
    }

    public static Time time(ZonedDateTime time) {
        return new Time(time);
    }

    public static Time timeZone(String timeZoneName, String timeZoneDatabaseVersion) {
        return new Time(timeZoneName, timeZoneDatabaseVersion);
    }

    /**
     * Requires an instance built by time(); encode wraps the result in a BER GeneralizedTime.
     */
    String generalizedTimeString() {
        return zonedDateTime.format(DATE_TIME_FORMAT);
    }

    public SchemaVersion version() {
        return SCHEMA_VERSION;
    }

    /**
     * A time() instance yields the time plus an optional daylight saving list, and a timeZone()
     * instance yields only the zone element; the payload is then BER-encoded with its own tag.
     */
    public Bytes encode() {
        Payload payload = new Payload();
        if(zonedDateTime != null) {
            BerGeneralizedTime generalizedTime = new BerGeneralizedTime(generalizedTimeString());
            List<DaylightSavingDescription> daylightSavings = generateDstTransitions(MAX_DST_COUNT);
            payload.setTime(generalizedTime);
            // A zone without transitions, such as a fixed offset, gives an empty list, and the
            // daylight saving element is then left out rather than sent empty.
            if(!daylightSavings.isEmpty()) {
                Payload.DaylightSaving daylightSaving = new Payload.DaylightSaving();
                daylightSaving.getDaylightSavingDescription().addAll(daylightSavings);
                payload.setDaylightSaving(daylightSaving);
            }
        }
        if(timeZoneName != null && timeZoneDatabaseVersion != null) {
            TimeZone timeZone = new TimeZone();
            BerVisibleString berTimeZoneName = new BerVisibleString(timeZoneName);
            BerVisibleString berTimeZoneDatabaseVersion = new BerVisibleString(timeZoneDatabaseVersion);
            timeZone.setTimeZoneName(berTimeZoneName);
            timeZone.setDataBaseVersion(berTimeZoneDatabaseVersion);
            payload.setTimeZone(timeZone);
        }
        // BER is written back to front into this stream; the second argument enables automatic
        // resizing, so output larger than the initial 1000 bytes still fits.
        try (ReverseByteArrayOutputStream reverseByteArrayOutputStream = new ReverseByteArrayOutputStream(1000, true)) {
            payload.encode(reverseByteArrayOutputStream, true);
            return Bytes.bytes(reverseByteArrayOutputStream.getArray());
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, so encode declares no checked
            // exception.
            throw new SodaIntegrationRuntimeException("Could not encode the payload, error: ", e);
        }
    }

    /**
     * Converts each period's begin and end Instant to a UTC GeneralizedTime string and keeps the
     * periods in order.
     */
    private List<DaylightSavingDescription> generateDstTransitions(int maxCount) {
        return calculateDstTransitions(maxCount).stream()
                .map(dstPeriod -> {
                    DaylightSavingDescription daylightSavingDescription = new DaylightSavingDescription();
                    daylightSavingDescription.setDayLightStart(new BerGeneralizedTime(dstPeriod.begin.atZone(ZoneOffset.UTC).format(DATE_TIME_DST_TRANSITION_FORMAT)));
                    daylightSavingDescription.setDayLightEnd(new BerGeneralizedTime(dstPeriod.end.atZone(ZoneOffset.UTC).format(DATE_TIME_DST_TRANSITION_FORMAT)));
                    return daylightSavingDescription;
                })
                .collect(Collectors.toList());
    }

    /**
     * Returns periods in time order and requires a time() instance. The first period is added
     * whenever one is found, so a maxCount of 0 or less still yields one period. With 2 and a
     * January 2021 date in Europe/Paris, the result is 28 March to 31 October 2021, then 27 March
     * to 30 October 2022.
     */
    public List<DstPeriod> calculateDstTransitions(int maxCount) {
        List<DstPeriod> dstPeriods = new ArrayList<>();
        // A zone with no future transition gets an empty list without further lookups.
        if (dstRules.hasUpcomingTransitions(zonedDateTime.toInstant())) {
            DstPeriod firstPeriod = findFirstUpcomingPeriod();
            if (firstPeriod != null) {
                dstPeriods.add(firstPeriod);
                dstPeriods.addAll(findRemainingPeriods(firstPeriod, maxCount - 1));
            }
        }
        return dstPeriods;
    }

    private DstPeriod findFirstUpcomingPeriod() {
        // During daylight saving, the period already under way is returned, with a begin in the
        // past; for Europe/Paris in June 2021 it runs from 28 March to 31 October.
        if (dstRules.isDaylightSavings(zonedDateTime.toInstant())) {
            return dstRules.currentPeriod(zonedDateTime.toInstant());
        } else {
            return dstRules.nextPeriod(zonedDateTime.toInstant());
        }
    }

    /**
     * Each step starts at the previous period's end and pairs the next two transitions, so periods
     * never overlap. The loop returns early with what it has once the rules run out.
     */
    private List<DstPeriod> findRemainingPeriods(DstPeriod firstPeriod, int maxCount) {
        List<DstPeriod> dstPeriods = new ArrayList<>();
        DstPeriod nextPeriod = firstPeriod;
        for (int i = 0; i < maxCount; i++) {
            nextPeriod = dstRules.nextPeriod(nextPeriod.end);
            if (nextPeriod != null) {
                dstPeriods.add(nextPeriod);
            } else {
                return dstPeriods;
            }
        }
        return dstPeriods;
    }

    /**
     * Wraps ZoneRules so that a period is simply the span between two consecutive transitions.
     */
    static class DstRules {
        private final ZoneRules rules;

        DstRules(ZoneRules rules) {
            this.rules = rules;
        }

        boolean hasUpcomingTransitions(Instant instant) {
            return rules.nextTransition(instant) != null;
        }

        boolean isDaylightSavings(Instant instant) {
            return rules.isDaylightSavings(instant);
        }

        /**
         * Pairs the last transition before the instant with the one after it; returns null if
         * either is missing.
         */
        private DstPeriod currentPeriod(Instant instant) {
            ZoneOffsetTransition sinceBegin = rules.previousTransition(instant);
            if (sinceBegin != null) {
                Instant start = sinceBegin.getInstant();
                Instant end = nextTransition(start);
                if (end != null) {
                    return new DstPeriod(start, end);
                }
            }
            return null;
        }

        /**
         * Pairs the first two transitions after the instant; returns null when fewer than two
         * remain.
         */
        private DstPeriod nextPeriod(Instant instant) {
            Instant start = nextTransition(instant);
            if (start != null) {
                Instant end = nextTransition(start);
                if (end != null) {
                    return new DstPeriod(start, end);
                }
            }
            return null;
        }

        private Instant nextTransition(Instant instant) {
            ZoneOffsetTransition next = rules.nextTransition(instant);
            return next == null ? null : next.getInstant();
        }
    }

    /**
     * An immutable pair of begin and end instants; toString lists both fields by reflection.
     */
    static class DstPeriod {
        final Instant begin;
        final Instant end;

        DstPeriod(Instant begin, Instant end) {
            this.begin = begin;
            this.end = end;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this);
        }
    }

}
