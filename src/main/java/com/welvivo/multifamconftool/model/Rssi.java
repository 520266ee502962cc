/*
 * Models a signal-strength threshold as a non-positive byte with a display label. FULL_RANGE is
 * built once at class load: DISABLED (0) first, then -1 down to -128, which gives 129 entries.
 * Equality and hashing use only the numeric value.
 */
package com.welvivo.multifamconftool.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Rssi {
    public static final Rssi DISABLED = new Rssi(0, "0 (disabled)");
    public static final List<Rssi> FULL_RANGE = new ArrayList<>();

    static {
        FULL_RANGE.add(DISABLED);
        // The loop stops after -128, the smallest value a byte can hold.
        for (int value = -1; value >= -128; value--) {
            FULL_RANGE.add(new Rssi(value));
        }
    }

    private final byte value;
    private final String label;

    /**
     * The int constructors narrow to byte before the range check, so the check sees the narrowed
     * value.
     */
    public Rssi(final int value, String label) {
        this((byte) value, label);
    }

    public Rssi(final byte value, String label) {
        // Positive values are rejected; zero is allowed and is the value DISABLED uses.
        if (value > 0) {
            throw new IllegalArgumentException("Illegal value specified for RSSI: " + value);
        }
        this.value = value;
        this.label = label;
    }

    public Rssi(final int value) {
        this((byte) value);
    }

    /**
     * The label defaults to the decimal value, for example "-70".
     */
    public Rssi(final byte value) {
        this(value, Integer.toString(value));
    }

    /**
     * The label is ignored, so new Rssi(0), labelled "0", equals DISABLED, labelled "0
     * (disabled)".
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final Rssi rssi = (Rssi) o;
        return this.value == rssi.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.value);
    }

    public byte getValue() {
        return this.value;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public String toString() {
        return this.label;
    }

}
