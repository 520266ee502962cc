/*
 * Encodes the upcoming daylight saving transitions for a time zone into the lock's configuration
 * byte stream, led by a count byte that also flags whether daylight time is in effect.
 */
package com.welvivo.multifamconftool.model;

import com.welvivo.multifamconftool.util.DSTUtil;

import java.nio.ByteBuffer;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class LockDSTSettings extends ConfigurationStreamable{

    public static final String TAG = "LockDSTSettings";
    private final DateTimeZone dateTimeZone;
    private final DateTime now;
    private final List<DSTTransition> transitions;

    /**
     * Transitions are computed once here from the zone and reference time, so the encoded bytes
     * reflect that moment, not the time of serialization.
     */
    public LockDSTSettings(final DateTimeZone dateTimeZone, final DateTime now) {
        this.dateTimeZone = dateTimeZone;
        this.now = now;
        transitions = DSTUtil.getNextTransitions(dateTimeZone, now);
    }

    @Override
    public byte[] toRawByteStream() {
        // One count byte followed by room for seven bytes per transition; two transitions give a
        // 15-byte buffer.
        ByteBuffer bb = ByteBuffer.allocate(( transitions.size() * 7 ) + 1);
        // The low seven bits hold the transition count, and bit 7 is set when the reference time
        // is outside the standard offset; two transitions during daylight time give 0x82.
        byte count = (byte)(0x7F & (transitions.size() & 0xFF));
        if(!dateTimeZone.isStandardOffset(now.getMillis())){
            count |= 0x80;
        }
        bb.put(count);
        for(DSTTransition t : transitions){
            bb.put(t.toRawByteStream());
        }
        return bb.array();
    }

}
