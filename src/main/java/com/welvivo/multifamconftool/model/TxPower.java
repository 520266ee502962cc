/*
 * Represents a radio transmit power level as a byte. FULL_RANGE is filled at class load from the
 * power table, in table order from 8 down to -40. Equality and hashing use only the value.
 */
package com.welvivo.multifamconftool.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TxPower {
    public static final List<TxPower> FULL_RANGE = new ArrayList<>();
    /**
     * Fourteen levels, highest first; each fits in a byte, so the narrowing cast in the
     * constructor keeps them unchanged.
     */
    private static final int[] NORDIC_TX_POWER = {8, 7, 6, 5, 4, 3, 2, 0, -4, -8, -12, -16, -20, -40};

    static {
        for (int txPower : NORDIC_TX_POWER) {
            FULL_RANGE.add(new TxPower(txPower));
        }
    }

    private final byte value;

    public TxPower(final int value) {
        this((byte) value);
    }

    public TxPower(final byte value) {
        this.value = value;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final TxPower txPower = (TxPower) o;
        return this.value == txPower.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.value);
    }

    public byte getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // Printed as the plain signed number, for example "-4".
        return Integer.toString(this.value);
    }
}
