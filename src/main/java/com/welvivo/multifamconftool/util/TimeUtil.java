package com.welvivo.multifamconftool.util;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;

import timber.log.Timber;

public class TimeUtil {

    public static long MS_PER_SECOND = 1000;

    public static final int SECONDS_PER_MINUTE = 60;

    public static final int SHORT_POLLING_INTERVAL_MS = 1000;

    public static final long LONG_POLLING_INTERVAL_MS = 4000;


    /**
     * Creates a duration value from a simplified ISO-8601 format string.
     *
     * @param duration A simplified ISO-8601 format string which always starts with "P" prefix.
     * @return A duration value from a simplified ISO-8601 format string.
     */
    public static long parseMillisFromDuration(String duration) {
        // toStandardSeconds assumes 7-day weeks and 24-hour days, and throws for periods with
        // months or years. For example, "PT1M30S" gives 90000. Multiplying by the long
        // MS_PER_SECOND widens to long before the product can overflow int.
        return Period.parse(duration).toStandardSeconds().getSeconds() * MS_PER_SECOND;
    }

    /**
     * @return Current time in milliseconds
     */
    public long getTimeNow() {
        long millis = new DateTime().getMillis();
        Timber.d("now= %d", millis);
        return millis;
    }

    /**
     * The offset is in milliseconds, and a negative value gives an earlier time.
     */
    public long getTimeNowWithOffset(long plus) {
        return getTimeNow() + plus;
    }

    /**
     * True only if strictly before now, so a time equal to now is not past.
     */
    public boolean isPast(long timeMillis) {
        return timeMillis < getTimeNow();
    }

    /**
     * @param timesRequested Number of requests already sent
     * @return Milliseconds to wait before sending another request
     */
    public long getIncreasingInterval(int timesRequested) {
        // Linear backoff: 0 requests sent waits 1000 ms, and 2 sent waits 3000 ms.
        return getShortPollingInterval() * (timesRequested + 1);
    }

    public DateTimeZone getDefaultDateTimeZone() {
        return DateTimeZone.getDefault();
    }

    public DateTime getDateTimeNow() {
        return new DateTime(getDefaultDateTimeZone());
    }

    public long getLongPollingInterval() {
        return LONG_POLLING_INTERVAL_MS;
    }

    public long getShortPollingInterval() {
        return SHORT_POLLING_INTERVAL_MS;
    }

}
