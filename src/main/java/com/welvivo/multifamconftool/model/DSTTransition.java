/*
 * Describes one daylight-saving transition instant in a Joda time zone and encodes it as the
 * lock's date-time bytes followed by one info byte. The constructor derives the DST shift in
 * minutes and whether DST is in force at the instant. getTransitionInfo packs these into bit 7,
 * bit 6 and the low six bits.
 */
package com.welvivo.multifamconftool.model;

import com.welvivo.multifamconftool.util.TimeUtil;

import org.apache.commons.lang.ArrayUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

public class DSTTransition extends ConfigurationStreamable
{
    /**
     * Prints yyyy-MM-dd@hh:mm, a T, then the offset, with the hour on the 1 to 12 clock of the
     * half day.
     */
    private static final DateTimeFormatter FORMATTER = new DateTimeFormatterBuilder()
            .appendYear(4, 4)
            .appendLiteral('-')
            .appendMonthOfYear(2)
            .appendLiteral('-')
            .appendDayOfMonth(2)
            .appendLiteral('@')
            .appendClockhourOfHalfday(2)
            .appendLiteral(':')
            .appendMinuteOfHour(2)
            .appendLiteral('T')
            .appendTimeZoneOffset("00:00", true, 2, 2)
            .toFormatter();

    private long transition;
    private byte dstApplies = 0;
    private byte direction = 0;
    private byte magnitude = 0;
    private final DateTimeZone dateTimeZone;

    public DSTTransition(long transition, DateTimeZone dateTimeZone)
    {
        this.transition = transition;

        // The magnitude is the gap between standard and DST offsets in minutes; for example
        // standard -5:00 and DST -4:00 differ by 3,600,000 ms, divided down to 60.
        long standardOffset = dateTimeZone.getStandardOffset(transition);

        if (dateTimeZone.isStandardOffset(transition))
        {
             // if we know the transition is standard, meaning we're transitioning from DST to Standard,
             // we then need the previous transition time to determine the DST offset.
             magnitude = (byte) (Math.abs(standardOffset - dateTimeZone.getOffset(dateTimeZone.previousTransition(transition))) / TimeUtil.MS_PER_SECOND / TimeUtil.SECONDS_PER_MINUTE);
        }
        else
        {
             // transition time is DST, thus current offset gives us the offset we need.
             magnitude = (byte) (Math.abs(standardOffset - dateTimeZone.getOffset(transition)) / TimeUtil.MS_PER_SECOND / TimeUtil.SECONDS_PER_MINUTE);
        }
        // Direction and the DST flag are always equal: 1 when the instant carries a DST offset, 0
        // when it is at standard.
        direction = (byte) (dateTimeZone.isStandardOffset(transition) ? 0 : 1);
        dstApplies = (byte) (dateTimeZone.isStandardOffset(transition) ? 0 : 1);
        this.dateTimeZone = dateTimeZone;
    }

    public long getTransition()
    {
        return transition;
    }

    /**
     * Only the instant changes; magnitude, direction and the flag keep the values computed in the
     * constructor.
     */
    public void setTransition(long transition)
    {
        this.transition = transition;
    }


    @Override
    public String toString()
    {
        return getClass().getSimpleName() + " " + FORMATTER.print(getTransition());
    }

    @Override
    public byte[] toRawByteStream()
    {
        return ArrayUtils.addAll(new LockDateTime(this).toRawByteStream(), new byte[]{getTransitionInfo()});
    }

    private byte getTransitionInfo()
    {
        byte transitionInfo = 0;
        // The compound OR narrows back to a byte. With direction 1, flag 1 and 60 minutes the byte
        // is 0x80 | 0x40 | 0x3C = 0xFC, and magnitudes above 63 lose their upper bits.
        transitionInfo |= direction << 7;
        transitionInfo |= ((dstApplies << 6)); // set bit 6
        transitionInfo |= (magnitude & 0x3F); // the low 6 bits hold the magnitude
        return transitionInfo;
    }

    public DateTimeZone getDateTimeZone()
    {
        return dateTimeZone;
    }
}
