/*
 * Immutable byte string kept as upper-case hex, built from bytes, hex text or non-negative
 * numbers, with padding, truncation, concatenation and length-prefix helpers that each return a
 * new instance. A Reader takes bytes off the front one piece at a time. Equality, hash and text
 * come from reflection over the single hex field, so inputs differing only in letter case are
 * equal.
 */
package com.assaabloy.msf.eac.offline.api;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.bouncycastle.util.encoders.Hex;

public final class Bytes {
    private static final Pattern HEX_STRING = Pattern.compile("[0-9A-Fa-f]+");
    private final String hex;

    private Bytes(final String hex) {
        this.hex = hex.toUpperCase(Locale.ROOT);
    }

    public static Bytes bytes(final byte[] value) {
        return new Bytes(Hex.toHexString(value));
    }

    public static Bytes bytes(final String hexString) {
        // Whitespace is removed before the check; an empty result skips it and gives an empty
        // value, and odd lengths get a leading zero, so "a bc" becomes "0ABC".
        final var hex = hexString.replaceAll("\\s+", "");
        if (StringUtils.isNotEmpty(hex) && !HEX_STRING.matcher(hex).matches())
            throw new IllegalArgumentException("'hexString' must be a non-negative hex string: " + hexString);
        return withLeadingZero(hex);
    }

    /**
     * Minimal hex of the number, padded to whole bytes: 5 gives "05", 256 gives "0100".
     */
    public static Bytes bytes(final int value) {
        if (value < 0) throw new IllegalArgumentException("'value' must be >= 0: " + value);
        return withLeadingZero(Integer.toHexString(value));
    }

    public static Bytes bytes(final long value) {
        if (value < 0L) throw new IllegalArgumentException("'value' must be >= 0: " + value);
        return withLeadingZero(Long.toHexString(value));
    }

    private static boolean isOddLength(String hex) {
        return hex.length() % 2 != 0;
    }

    private static Bytes withLeadingZero(String hex) {
        return isOddLength(hex) ? new Bytes("0" + hex) : new Bytes(hex);
    }

    public static Bytes emptyBytes() {
        return bytes("");
    }

    public static Bytes derNull() {
        return bytes("0500");
    }

    /**
     * A negative count fails when the array is created.
     */
    public static Bytes randomBytes(int count) {
        byte[] result = new byte[count];
        new SecureRandom().nextBytes(result);
        return bytes(result);
    }

    public String hex() {
        return hex;
    }

    public byte[] array() {
        return Hex.decode(hex);
    }

    public int size() {
        return hex.length() / 2;
    }

    public int sizeInBits() {
        return size() * 8;
    }

    /**
     * Keeps the last n bytes, so "0A0B0C" truncated to 2 gives "0B0C"; asking for more bytes than
     * are held throws.
     */
    public Bytes truncate(final int bytes) {
        final int chars = bytes * 2;
        if (hex.length() < chars) throw new IllegalArgumentException("Hex value too short.");
        return new Bytes(hex.substring(hex.length() - chars));
    }
    public Reader reader() {
        return new Reader();
    }

    /**
     * Each read returns the first n bytes and replaces the remainder with what follows, so
     * successive reads walk the value from the front while the original Bytes stays unchanged.
     */
    public class Reader {
        private Bytes bytes;

        public Reader() {
            this.bytes = Bytes.this;
        }

        public Bytes read(final int bytes) {
            if (this.bytes.size() < bytes) throw new IllegalArgumentException("Too few bytes left.");
            final var hex = this.bytes.hex();
            final int chars = bytes * 2;
            final var value = hex.substring(0, chars);
            this.bytes = bytes(this.bytes.hex().substring(chars));
            return bytes(value);
        }
    }

    /**
     * Shorter values are left-padded with zero bytes; longer ones keep their last bytes.
     */
    public Bytes truncateOrLeftPadToSize(int bytes) {
        return hex.length() < bytes * 2 ? leftPadToSize(bytes) : truncate(bytes);
    }

    public Bytes leftPadToSize(int size) {
        return new Bytes(StringUtils.leftPad(hex, size * 2, "0"));
    }

    public Bytes rightPadToSize(int size) {
        return new Bytes(StringUtils.rightPad(hex, size * 2, "0"));
    }

    /**
     * The prefix is the size in minimal bytes, so a 3-byte value gets "03".
     */
    public Bytes prependRawLength() {
        return bytes(size()).append(this);
    }

    public Bytes prependDerLength() {
        final var result = bytes(size());
        // Under 128 bytes the length is one byte; otherwise 0x80 plus the count of length bytes
        // comes first, so 200 gives "81C8" and 300 gives "82012C".
        return (size() >= 0x80 ? bytes(0x80 |  bytes(result.size()).asBigInt().intValueExact()).append(result) : result).append(this);
    }

    public Bytes append(final Bytes other) {
        return new Bytes(hex + other.hex);
    }

    public Bytes withSentinel() {
        return append(Bytes.derNull());
    }

    public BigInteger asBigInt() {
        return new BigInteger(hex(), 16);
    }

    public boolean isEmpty() {
        return hex.isEmpty();
    }

    /**
     * The result is re-encoded at minimal length and must fit a long, so clearing bit 0 of "0001"
     * gives "00".
     */
    public Bytes clearBit(final int n) {
        return bytes(asBigInt().clearBit(n).longValueExact());
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
