/*
 * Wraps a Joda DateTime and converts it to and from the lock's six-byte packed-BCD layout: two
 * bytes for the year, then month, day, hour and minute, with seconds dropped. It can be built from
 * a time, a DST transition, an offset in seconds from a reference date, or raw bytes. It is
 * Parcelable, passing between Android components as epoch milliseconds.
 */
package com.welvivo.multifamconftool.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvivo.multifamconftool.util.BcdUtil;

import java.nio.ByteBuffer;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.joda.time.DateTime;
import org.joda.time.Duration;

import timber.log.Timber;

/**
 * Encapsulation for the lock date time in BCD format.
 */
public class LockDateTime extends ConfigurationStreamable implements Parcelable {

    /**
     * Byte offsets in the six-byte form; the year takes indexes 0 and 1, which is why month starts
     * at 2.
     */
    private static final int YEAR_INDEX = 0;
    private static final int MONTH_INDEX = 2;
    private static final int DAY_INDEX = 3;
    private static final int HOUR_INDEX = 4;
    private static final int MINUTE_INDEX = 5;

    static final int NUM_BYTES = 6;
    private DateTime dateTime;

    public LockDateTime(final DateTime currentTime) {
        setDateTime(currentTime);
    }

    public LockDateTime(final DSTTransition transition) {
        // Expresses the transition instant in the transition's own zone.
        setDateTime(new DateTime(transition.getTransition(), transition.getDateTimeZone()));
    }

    public LockDateTime() {
        this(DateTime.now());
    }

    /**
     * Adds the given seconds once (scalar 1) to the reference date; 90 seconds after 10:00:00
     * gives 10:01:30, which encodes as minute 01 because seconds are not stored.
     */
    public static LockDateTime buildForSetup(final int seconds, DateTime referenceDate) {
       return new LockDateTime(referenceDate.withDurationAdded(Duration.standardSeconds(seconds), 1));
    }

    public static LockDateTime fromRawByteStream(final byte[] bcd) {
        try {
            // The year is split across two BCD bytes as century and remainder: 0x20 then 0x31
            // decodes to 20 * 100 + 31 = 2031.
            int year = BcdUtil.fromPackedBcd(bcd[YEAR_INDEX]) * 100 + BcdUtil.fromPackedBcd(bcd[YEAR_INDEX + 1]);
            byte month = BcdUtil.fromPackedBcd(bcd[MONTH_INDEX]);
            byte day = BcdUtil.fromPackedBcd(bcd[DAY_INDEX]);
            byte hour = BcdUtil.fromPackedBcd(bcd[HOUR_INDEX]);
            byte minute = BcdUtil.fromPackedBcd(bcd[MINUTE_INDEX]);
            // Seconds and milliseconds are zero and the zone is the JVM default; an out-of-range
            // field such as month 13 makes DateTime throw IllegalArgumentException.
            DateTime dateTime = new DateTime(year, month, day, hour, minute);
            return new LockDateTime(dateTime);
        } catch (IllegalArgumentException e) {
            Timber.e(e, "Failed to parse & build LockDateTime");
            // Bytes that fail to parse give this fixed placeholder time instead of propagating the
            // error, after logging it.
            DateTime dateTime = new DateTime(1900, 1, 1, 1, 1);
            return new LockDateTime(dateTime);
        }
    }

    /**
     * Get the LockDateTime in BCD format.
     *
     * @return byte[] raw byte array in BCD format.
     */
    @Override
    public byte[] toRawByteStream() {
        // The year goes to BcdUtil as a two-byte big-endian short, and the first two bytes of the
        // result become the year bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(2);
        byteBuffer.putShort((short) getDateTime().getYear());
        byte[] year = BcdUtil.toPackedBcd(byteBuffer.array());
        byte month = BcdUtil.toPackedBcd((byte) getDateTime().getMonthOfYear())[0];
        byte day = BcdUtil.toPackedBcd((byte) getDateTime().getDayOfMonth())[0];
        byte hour = BcdUtil.toPackedBcd((byte) getDateTime().getHourOfDay())[0];
        byte minute = BcdUtil.toPackedBcd((byte) getDateTime().getMinuteOfHour())[0];

        // The field order must match the index constants that fromRawByteStream reads.
        return new byte[]{year[0], year[1], month, day, hour, minute};
    }

    DateTime asDateTime() {
        return getDateTime().toDateTime();
    }

    // Parcelable override
    public static final Creator<LockDateTime> CREATOR = new Creator<LockDateTime>() {
        @Override
        public LockDateTime createFromParcel(Parcel parcel) {
            return new LockDateTime(parcel);
        }

        @Override
        public LockDateTime[] newArray(int i) {
            return new LockDateTime[i];
        }
    };

    private LockDateTime(Parcel parcel) {
        // Starts from the current time so the field is set, then swaps in the parcelled
        // milliseconds, which keeps the JVM default zone.
        this();
        setDateTime(getDateTime().withMillis(parcel.readLong()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only the epoch milliseconds are written, so the original zone is not carried across the
        // parcel.
        parcel.writeLong(getDateTime().getMillis());
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LockDateTime)) return false;

        LockDateTime that = (LockDateTime) o;

        // Joda's DateTime.equals compares chronology and zone as well as the instant, so the same
        // moment in two zones is not equal.
        return dateTime != null ? dateTime.equals(that.dateTime) : that.dateTime == null;

    }

    @Override
    public int hashCode() {
        return dateTime != null ? dateTime.hashCode() : 0;
    }

    DateTime getDateTime() {
        return dateTime;
    }

    private void setDateTime(final DateTime dateTime) {
        this.dateTime = dateTime;
    }
}
