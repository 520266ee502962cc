package com.assaabloy.msf.eac.offline.api.soda;

import com.assaabloy.msf.eac.offline.api.Bytes;

import java.time.LocalDateTime;

/**
 * A date and time in packed BCD, two digits a byte: YY YY MM DD hh mm (the century first), so
 * 20 24 03 15 13 45 is 2024-03-15 13:45.
 */
public final class BcdDateTime {

    private BcdDateTime() {
    }

    /**
     * Throws IllegalArgumentException for a nibble above 9 or a length other than 6, and
     * DateTimeException for a date that does not exist.
     */
    public static LocalDateTime parseBcdEncoded(Bytes bcd) {
        byte[] b = bcd.array();
        if (b.length != 6) {
            throw new IllegalArgumentException("BCD date and time must be 6 bytes, was " + b.length);
        }
        return LocalDateTime.of(digits(b[0]) * 100 + digits(b[1]), digits(b[2]), digits(b[3]), digits(b[4]), digits(b[5]));
    }

    private static int digits(byte b) {
        int high = (b >> 4) & 0x0F;
        int low = b & 0x0F;
        if (high > 9 || low > 9) {
            throw new IllegalArgumentException(String.format("Not a BCD byte: %02X", b));
        }
        return high * 10 + low;
    }
}
