/*
 * Holds PIN generation parameters and serializes them into a fixed 28-byte stream through
 * toRawByteStream. The seed string supplies the first bytes, followed by the counter and four
 * single-byte limits. equals and hashCode use all six of those fields. DISABLED is a shared
 * instance whose numeric fields are all zero.
 */
package com.welvivo.multifamconftool.model;

import com.welvivo.multifamconftool.util.StringUtils;

import java.nio.ByteBuffer;

public class PinInitialization extends ConfigurationStreamable {

    public static final byte DEFAULT_TIMEOUT = 100;

    static final int KEY_LENGTH = 16;

    public static final PinInitialization DISABLED = new PinInitialization(new String(new byte[KEY_LENGTH]), 0L, (byte) 0, (byte) 0, (byte) 0, (byte) 0);

    public static final String TAG = "PinInitialization";

    String seed;
    long counter;
    byte pinLength;
    byte maxGeneratedAttempts;
    byte maxFailedAttempts;
    byte timeout;

    public PinInitialization() {
    }

    public PinInitialization(String seed, long counter, byte pinLength, byte maxGeneratedAttempts, byte maxFailedAttempts, byte timeout) {
        setSeed(seed);
        this.counter = counter;
        this.pinLength = pinLength;
        this.maxGeneratedAttempts = maxGeneratedAttempts;
        this.maxFailedAttempts = maxFailedAttempts;
        this.timeout = timeout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check lets an instance of a subclass compare equal to an instance of this
        // class.
        if (!(o instanceof PinInitialization)) return false;

        PinInitialization that = (PinInitialization) o;

        if (counter != that.counter) return false;
        if (pinLength != that.pinLength) return false;
        if (maxGeneratedAttempts != that.maxGeneratedAttempts) return false;
        if (maxFailedAttempts != that.maxFailedAttempts) return false;
        if (timeout != that.timeout) return false;
        return seed != null ? seed.equals(that.seed) : that.seed == null;
    }

    @Override
    public int hashCode() {
        int result = seed != null ? seed.hashCode() : 0;
        // Folds the upper 32 bits of the long into the lower 32 bits, so both halves affect the
        // hash.
        result = 31 * result + (int) (counter ^ (counter >>> 32));
        result = 31 * result + (int) pinLength;
        result = 31 * result + (int) maxGeneratedAttempts;
        result = 31 * result + (int) maxFailedAttempts;
        result = 31 * result + (int) timeout;
        return result;
    }

    @Override
    public String toString() {
        return "PinInitialization{" +
                "seed='" + seed + '\'' +
                ", counter=" + counter +
                ", pinLength=" + pinLength +
                ", maxGeneratedAttempts=" + maxGeneratedAttempts +
                ", maxFailedAttempts=" + maxFailedAttempts +
                ", timeout=" + timeout +
                '}';
    }

    @Override
    public byte[] toRawByteStream() {

        // seed (16 bytes), counter (8 bytes), then four single-byte fields
        ByteBuffer buffer = ByteBuffer.allocate(28);

        // ByteBuffer writes big-endian by default, so a counter of 1 appears as seven zero bytes
        // followed by 01. The layout assumes the seed yields exactly KEY_LENGTH bytes. A 10-byte
        // seed moves the counter to offset 10 and leaves the last six bytes zero. A seed longer
        // than 16 bytes overflows the 28-byte buffer and throws BufferOverflowException.
        buffer.put(this.getSeedBytes())
                .putLong(this.counter)
                .put(this.pinLength)
                .put(this.maxGeneratedAttempts)
                .put(this.maxFailedAttempts)
                .put(this.timeout);
        // array() hands back the buffer's backing array, all 28 bytes, however many were actually
        // written.
        return buffer.array();
    }

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    /**
     * When StringUtils.isNullOrEmpty accepts the seed, a zero-filled array of KEY_LENGTH bytes is
     * returned instead. Otherwise getBytes uses the platform default charset, so a non-ASCII
     * character can take more than one byte.
     */
    byte[] getSeedBytes() {
        if (StringUtils.isNullOrEmpty(getSeed())) {
            return new byte[KEY_LENGTH];
        }
        return getSeed().getBytes();
    }

    public long getCounter() {
        return counter;
    }

    public void setCounter(long counter) {
        this.counter = counter;
    }

    public byte getPinLength() {
        return pinLength;
    }

    public void setPinLength(byte pinLength) {
        this.pinLength = pinLength;
    }

    public byte getMaxGeneratedAttempts() {
        return maxGeneratedAttempts;
    }

    public void setMaxGeneratedAttempts(byte maxGeneratedAttempts) {
        this.maxGeneratedAttempts = maxGeneratedAttempts;
    }

    public byte getMaxFailedAttempts() {
        return maxFailedAttempts;
    }

    public void setMaxFailedAttempts(byte maxFailedAttempts) {
        this.maxFailedAttempts = maxFailedAttempts;
    }

    public byte getTimeout() {
        return timeout;
    }

    public void setTimeout(byte timeout) {
        this.timeout = timeout;
    }

}
