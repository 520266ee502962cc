/*
 * Checks BcdUtil's packed BCD conversions. 59 packs to the single byte 0x59 and unpacks back to
 * 59. The two bytes 0x00 0x7B, which is 123, pack to 0x01 0x23. A byte with a nibble above 9, as
 * in 0x3A, is refused with IllegalArgumentException.
 */
package com.welvivo.multifamconftool.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class BcdUtilTest {

    @Test
    public void packsAndUnpacksTwoDigitsPerByte() {
        byte[] packed = BcdUtil.toPackedBcd((byte) 59);
        assertArrayEquals(new byte[]{0x59}, packed);
        assertEquals(59, BcdUtil.fromPackedBcd(packed));
        assertArrayEquals(new byte[]{0x01, 0x23}, BcdUtil.toPackedBcd(new byte[]{0x00, 0x7B}));
    }

    @Test
    public void rejectsNibblesThatAreNoDecimalDigit() {
        assertThrows(IllegalArgumentException.class, () -> BcdUtil.fromPackedBcd((byte) 0x3A));
    }
}
