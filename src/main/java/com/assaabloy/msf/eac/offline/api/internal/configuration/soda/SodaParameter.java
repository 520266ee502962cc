package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import java.util.Arrays;

/**
 * A parameter used to determine what information should be fetched when reading parameters from a lock.
 * Applies to all types of locks
 */
public enum SodaParameter {
    /**
     * A site id SODA Parameter
     */
    SITE_ID (0x00),

    /**
     * A door id SODA Parameter
     */
    DOOR_ID (0x01),

    /**
     * A door groups SODA Parameter
     */
    DOOR_GROUP (0x02),

    /**
     * A target id SODA Parameter
     */
    TARGET_ID (0x03);


    /**
     * This is the wire code sent in read requests. ReadParameterRequest sorts by it, so the codes
     * must stay unique.
     */
    private final long value;

    SodaParameter(long value) {
        this.value = value;
    }

    /**
     * @return the desired parameter value
     */
    public long value() {
        return value;
    }

    /**
     *  Returns a {@link SodaParameter} based on its {@link SodaParameter#value()}.
     *
     * @param value the value corresponding to the desired {@code SodaParameter}
     * @return the desired {@code SodaParameter}
     * @throws EnumConstantNotPresentException if the requested instance could not be found
     */
    public static SodaParameter getSodaParameter(int value) {
        // The int argument is widened to compare against the long codes. An unknown value throws
        // instead of returning null.
        return Arrays.stream(SodaParameter.values())
            .filter(param -> param.value == value)
            .findFirst()
            .orElseThrow(() -> new EnumConstantNotPresentException(SodaParameter.class, Integer.toString(value)));
    }
}
