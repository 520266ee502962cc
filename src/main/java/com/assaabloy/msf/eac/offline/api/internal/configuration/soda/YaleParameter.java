/*
 * Maps each lock parameter to a fixed numeric code and finds a parameter by its code; the codes
 * skip values such as 7, 9 and 10.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import java.util.Arrays;

public enum YaleParameter {
    VOLUME(1L),
    AUTO_RELOCK(2L),
    RELOCK_TIME(3L),
    WRONG_CODE_ENTRY_LIMIT(4L),
    LANGUAGE(5L),
    SHUT_DOWN_TIME(6L),
    OPERATING_MODE(8L),
    ONE_TOUCH_LOCKING(11L),
    PRIVACY_BUTTON(12L),
    LOCK_STATUS_LED(13L),
    ESCAPE_RETURN_MODE(16L),
    DOOR_PROPPED_TIMER(18L),
    DPS_ALARMS(19L),
    DEADBOLT_INSTALLED(20L),
    ECO_MODE(21L),
    PRIVACY_MODE_WITH_DEADBOLT(22L),
    LOCK_BODY_ALARMS_MASK(23L),
    DPS_LOCKING_PROTECTION(24L),
    DOOR_LOCK_HW_VERSION(28L),
    DOOR_LOCK_FW_VERSION(29L),
    PRODUCT_TYPE_ID(30L),
    PRODUCT_ID(31L),
    SERIAL_NUMBER(32L),
    SAM_VERSION(33L);

    private final long value;

    YaleParameter(long value) {
        this.value = value;
    }

    public long value() {
        return value;
    }

    /**
     * Scans all constants, comparing the int argument widened to long. An unlisted code such as 7
     * throws EnumConstantNotPresentException with the code as text; null is never returned.
     */
    public static YaleParameter getYaleParameter(int value) {
        return Arrays.stream(YaleParameter.values())
                .filter(param -> param.value == value)
                .findFirst()
                .orElseThrow(() -> new EnumConstantNotPresentException(YaleParameter.class, Integer.toString(value)));
    }
}
