/*
 * Converts between binary integers and packed BCD bytes through the bcd4j PackedBCD type, with
 * BigInteger in between; the single-byte overloads wrap the byte in a one-element array and call
 * the array forms.
 */
package com.welvivo.multifamconftool.util;

import co.cytedor.in.bcd4j.PackedBCD;

import java.math.BigInteger;

public class BcdUtil {

    private BcdUtil() {}

    public static byte[] toPackedBcd(byte arg) {
        // BigInteger reads the array as signed two's complement, so a byte from 0x80 to 0xFF is
        // taken as a negative number.
        BigInteger bigInteger = new BigInteger(new byte[]{arg});
        PackedBCD packedBcd = new PackedBCD(bigInteger);
        return packedBcd.toByteArray();
    }

    public static byte[] toPackedBcd(byte[] arg) {
        BigInteger bigInteger = new BigInteger(arg);
        PackedBCD packedBcd = new PackedBCD(bigInteger);
        return packedBcd.toByteArray();
    }

    public static byte fromPackedBcd(byte arg) {
        return fromPackedBcd(new byte[]{arg});
    }

    public static byte fromPackedBcd(byte[] arg) {
        PackedBCD packedBcd = new PackedBCD(arg);
        BigInteger bigInteger = packedBcd.toBigInteger();
        // The cast keeps only the low 8 bits, so a decoded value above 127 wraps; for example 200
        // comes back as -56.
        return (byte) bigInteger.intValue();
    }

}
