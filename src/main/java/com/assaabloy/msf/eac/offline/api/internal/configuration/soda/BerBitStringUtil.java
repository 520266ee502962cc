/*
 * Turns a jasn1 BER bit string into the positions of its set bits, reading each byte
 * most-significant bit first.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import com.beanit.jasn1.ber.types.BerBitString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Utility class for BerBitString.
 */
public final class BerBitStringUtil {

    private BerBitStringUtil() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Gets indexes of bits set to 1.
     */
    public static List<Integer> getSetBitIndexes(BerBitString bitString) {
        if (bitString == null) {
            // A missing bit string gives an empty list rather than null.
            return Collections.emptyList();
        }

        List<Integer> result = new ArrayList<>();

        for (int bitCounter = 0; bitCounter < bitString.numBits; bitCounter++) {
            int byteIndex = bitCounter / Constants.NUM_8;
            int bitIndex = bitCounter % Constants.NUM_8;

            // Bit 0 is the top bit of byte 0. For bitCounter 10, byte 1 is shifted right by 5, so
            // a value of 0x20 there yields index 10. Padding bits past numBits are never read.
            if (((bitString.value[byteIndex] >>> (7 - bitIndex)) & 0x1) == 1) {
                result.add(bitCounter);
            }
        }

        return result;
    }
}
