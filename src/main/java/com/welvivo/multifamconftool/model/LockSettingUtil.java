/*
 * Encodes lock settings as LockSetting objects, each pairing a one-byte identifier from the
 * constants below with the payload its getData returns. Static factory methods wrap caller values
 * in small LockSetting subclasses. Booleans become one SETTING_ENABLED or SETTING_DISABLED byte,
 * integers and enums become their single byte, and the clock setting delegates to LockDateTime.
 * The two reset settings carry an empty payload. The nested enums turn loose integers into the
 * byte codes those payloads use, and LockSettingsException carries failures for callers.
 */
package com.welvivo.multifamconftool.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LockSettingUtil {

    // Setting Identifiers
    public static final byte RESET_BLACKLIST_IDENTIFIER = 0x01;
    public static final byte RESET_EVENT_LIST_IDENTIFIER = 0x02;
    public static final byte LOCK_RTC_IDENTIFIER = 0x10;
    public static final byte MASTERCODE_IDENTIFIER = 0x11;
    public static final byte VOLUME_IDENTIFIER = 0x12;
    public static final byte LANGUAGE_IDENTIFIER = 0x13;
    public static final byte AUTO_RELOCK_IDENTIFIER = 0x14;
    public static final byte INSIDE_LED_IDENTIFIER = 0x15;
    public static final byte ONE_TOUCH_LOCKING_IDENTIFIER = 0x16;
    public static final byte PRIVACY_BUTTON_IDENTIFIER = 0x17;
    public static final byte ESCAPE_RETURN_IDENTIFIER = 0x18;

    public LockSettingUtil() {
    }

    /**
     * Source retention means the compiler drops this annotation, so it leaves no trace in class
     * files or at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LockSettingBoolean {};

    /**
     * One shared instance whose getData returns an empty array, so only the identifier carries
     * meaning.
     */
    public static final LockSetting INIT_BLACKLIST = new LockSetting() {
        @Override
        public byte getIdentifier() {
            return RESET_BLACKLIST_IDENTIFIER;
        }

        @Override
        public byte[] getData() {
            return new byte[]{};
        }
    };

    public static final LockSetting INIT_EVENT_LIST = new LockSetting() {
        @Override
        public byte getIdentifier() {
            return RESET_EVENT_LIST_IDENTIFIER;
        }

        @Override
        public byte[] getData() {
            return new byte[]{};
        }
    };



    /**
     * Booleans are encoded as 1 for true and 2 for false, never 0, so a zero byte in a payload
     * matches neither constant.
     */
    public static final byte SETTING_ENABLED = 1;

    public static final byte SETTING_DISABLED = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface CombinedSetting {};

    public static class LockSettingsException extends Exception {

        public LockSettingsException(String s) {
            super(s);
        }

        public LockSettingsException(String s, Throwable err) {
            super(s, err);
        }
    }

    /**
     * Carries one raw byte as its payload. The constructor takes the value before the identifier,
     * and since both are bytes, swapped arguments still compile.
     */
    static class IntegerLockSetting extends LockSetting {

        final byte value;
        final byte identifier;

        public IntegerLockSetting(byte value, byte identifier) {
            this.value = value;
            this.identifier = identifier;
        }

        @Override
        public byte getIdentifier() {
            return identifier;
        }

        @Override
        public byte[] getData() {
            return new byte[] { value };
        }
    }

    public static LockSetting buildRTCSetting() {
        return buildRTCSetting(new LockDateTime());
    }

    /**
     * The anonymous class keeps the LockDateTime reference and calls toRawByteStream on every
     * getData call, so the payload reflects any change made to that object after this method
     * returns.
     */
    public static LockSetting buildRTCSetting(LockDateTime lockDateTime) {
        return new LockSetting() {
            @Override
            public byte[] getData() {
                return lockDateTime.toRawByteStream();
            }

            @Override
            public byte getIdentifier() {
                return LOCK_RTC_IDENTIFIER;
            }
        };
    }

    static class BooleanLockSetting extends LockSetting {

        final byte value;
        final byte identifier;

        /**
         * true is stored as SETTING_ENABLED (1) and false as SETTING_DISABLED (2) at construction,
         * and getData returns that single byte.
         */
        public BooleanLockSetting(boolean value, byte identifier) {
            this.value = value ? SETTING_ENABLED : SETTING_DISABLED;
            this.identifier = identifier;
        }

        @Override
        public byte getIdentifier() {
            return identifier;
        }

        @Override
        public byte[] getData() {
            return (new byte[] { value });
        }
    }

    /**
     * The timeout byte is sent unchanged, so a caller narrowing from a wider integer sends only
     * its low eight bits.
     */
    public static LockSetting buildAutoRelockSetting(byte timeout) {
        return new IntegerLockSetting(timeout, AUTO_RELOCK_IDENTIFIER);
    }

    public static LockSetting buildInsideLEDSetting(boolean enabled) {
        return new BooleanLockSetting(enabled, INSIDE_LED_IDENTIFIER);
    }

    public static LockSetting buildOneTouchLockingSetting(boolean enabled) {
        return new BooleanLockSetting(enabled, ONE_TOUCH_LOCKING_IDENTIFIER);
    }

    public static LockSetting buildPrivacyButtonSetting(boolean enabled) {
        return new BooleanLockSetting(enabled, PRIVACY_BUTTON_IDENTIFIER);
    }

    /**
     * A null flag is treated as false and yields the SETTING_DISABLED byte 2. The other boolean
     * builders take a primitive parameter and so cannot receive null.
     */
    public static LockSetting buildEscapeReturnSetting(Boolean enabled) {
        return new BooleanLockSetting(enabled == null ? false : enabled, ESCAPE_RETURN_IDENTIFIER);
    }

    public static LockSetting buildVolumeSetting(VolumeLevel volumeLevel) {
        return new VolumeSetting(volumeLevel);
    }

    /**
     * VolumeLevel.from returns null for a null volume, and VolumeSetting.getData reads the level's
     * value, so a non-null volume is needed before the payload is built.
     */
    public static LockSetting buildVolumeSetting(Integer volume) {
        return new VolumeSetting(VolumeLevel.from(volume));
    }

    static class VolumeSetting extends LockSetting {

        VolumeLevel mVolumeLevel;

        public VolumeSetting(VolumeLevel volumeLevel) {
            mVolumeLevel = volumeLevel;
        }

        @Override
        public byte[] getData() {
            // The payload is the enum's byte code, not its ordinal: HIGH sends 1 although its
            // ordinal is 0.
            return new byte[] { mVolumeLevel.value };
        }

        @Override
        public byte getIdentifier() {
            return VOLUME_IDENTIFIER;
        }
    }

    static class LanguageSetting extends LockSetting {

        LanguageValue mLanguage;

        public LanguageSetting(LanguageValue language) {
            mLanguage = language;
        }

        @Override
        public byte[] getData() {
            return new byte[] { mLanguage.value };
        }

        @Override
        public byte getIdentifier() {
            return LANGUAGE_IDENTIFIER;
        }
    }

    public static LanguageSetting buildLanguageSetting(LanguageValue language) {
        return new LanguageSetting(language);
    }

    public static LanguageSetting buildLanguageSetting(Integer language) {
        return new LanguageSetting(LanguageValue.from(language));
    }


    public enum LanguageValue {
        ENGLISH((byte) 1), SPANISH((byte) 2), FRENCH((byte) 3);

        byte value;

        LanguageValue(byte value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Clamps any integer to a constant. Null gives null; values up to 1, including zero and
         * negatives, give ENGLISH; exactly 2 gives SPANISH; everything from 3 upward gives FRENCH,
         * so from(7) returns FRENCH.
         */
        public static LanguageValue from(Integer val) {
            if(val == null) {
                return null;
            }
            LanguageValue type;
            if(val <= 1) {
                type = ENGLISH;
            } else if(val == 2) {
                type = SPANISH;
            } else {
                type = FRENCH;
            }
            return type;
        }
    }

    public enum VolumeLevel {
        HIGH((byte) 1), LOW((byte) 2), SILENT((byte) 3);

        byte value;

        VolumeLevel(byte value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Uses the same clamping as LanguageValue.from: from(0) gives HIGH, from(2) gives LOW and
         * from(9) gives SILENT.
         */
        public static VolumeLevel from(Integer val) {
            if(val == null) {
                return null;
            }
            VolumeLevel level;
            if(val <= 1) {
                level = HIGH;
            } else if(val == 2) {
                level = LOW;
            } else {
                level = SILENT;
            }

            return level;
        }
    }

}
