package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import java.util.Arrays;

/**
 * Each constant carries a numeric group code, running contiguously from 0x00 to 0x20. If two
 * constants ever shared a code, lookup would return the one declared first.
 */
public enum AperioParameter {
    //------------------
    // Aperio lock groups
    //------------------

    /**
     * Data relating to physical location of the device.
     */
    PHYSICAL_LOCATION(0),

    /**
     * Battery level of device.
     */
    BATTERY_STATUS(0x01),

    /**
     * Battery check interval.
     */
    BATTERY_CHECK_INTERVAL(0x02),

    /**
     * Security mode.
     */
    SECURITY_MODE(0x03),

    /**
     * UHF Channel configuration.
     */
    UHF_CHANNELS(0x04),

    /**
     * UHF MAC address.
     */
    UHF_MAC_ADDRESSS(0x05),

    /**
     * Device information.
     */
    DEVICE_INFO(0x06),


    /**
     * Version data - production date main process.
     */
    VERSION_PRODUCTION_DATA_MAIN(0x07),

    /**
     * Version data - hardware main process.
     */
    VERSION_HW_MAIN(0x08),

    /**
     * Version data - firmware main process.
     */
    VERSION_FW_MAIN(0x09),

    /**
     * Version data - bootloader key main process.
     */
    VERSION_BL_MAIN(0x0A),

    /**
     * Version data - bootloader core main process.
     */
    VERSION_BL_CORE_MAIN(0x0B),

    /**
     * Version data - production date radio subprocess.
     */
    VERSION_PRODUCTION_DATE_RADIO(0x0C),

    /**
     * Version data - hardware radio subprocess.
     */
    VERSION_HW_RADIO(0x0D),

    /**
     * Version data - firmware radio subprocess.
     */
    VERSION_FW_RADIO(0x0E),

    /**
     * Version data - bootloader key radio subprocess.
     */
    VERSION_BL_RADIO(0x0F),

    /**
     * Version data - production date secure area subprocess.
     */
    VERSION_PRODUCTION_DATE_SA(0x10),

    /**
     * Version data - hardware secure area subprocess.
     */
    VERSION_HW_SECURE_AREA(0x11),

    /**
     * Version data - firmware secure area subprocess.
     */
    VERSION_FW_SECURE_AREA(0x12),

    /**
     * Version data - bootloader key secure area subprocess.
     */
    VERSION_BL_SECURE_AREA(0x13),

    /**
     * Version data - firmware power MCU.
     */
    VERSION_FW_POWER_MCU(0x14),

    /**
     * Version data - bootloader key power MCU.
     */
    VERSION_BL_POWER_MCU(0x15),

    /**
     * Version data - SE.
     */
    VERSION_SE(0x16),

    /**
     * Version data - SE assembly.
     */
    VERSION_SE_ASSEMBLY(0x17),

    /**
     * Version data - HW RFID HF.
     */
    VERSION_HW_RFID_HF(0x18),

    /**
     * Version data - FW BTLE.
     */
    VERSION_FW_BLE(0x19),

    /**
     * Version data - Binary name.
     */
    VERSION_BINARY_NAME(0x1A),

    /**
     * Version data - RFIFC.
     */
    VERSION_RFIFC(0x1B),

    /**
     * Card read indication.
     */
    CARD_READ_INDICATION(0x1C),

    /**
     * Version data - System info Main app.
     */
    SYSTEM_INFO_MAIN_APP(0x1D),

    /**
     * Version data - System info RFID configuration.
     */
    SYSTEM_INFO_RFID_CONFIG(0x1E),

    /**
     * Locking params.
     */
    LOCKING_PARAMS(0x1F),

    /**
     * Toggle mode state.
     */
    TOGGLE_MODE(0x20);


    /**
     * Stored as a long, although lookup takes an int. Every current code fits in either type.
     */
    private final long value;

    AperioParameter(final long value) {
        this.value = value;
    }

    /**
     * Returns the numeric group code given at declaration.
     */
    public long value() {
        return value;
    }

    /**
     * Linear scan comparing the int argument, widened to long, against each code. Codes are
     * unique, so at most one constant matches. Any value outside 0 to 0x20 throws
     * EnumConstantNotPresentException with the decimal value as the constant name. For example, 31
     * (0x1F) gives LOCKING_PARAMS, while 33 throws with "33".
     */
    public static AperioParameter getAperioParameter(final int value) {
        return Arrays.stream(values())
                .filter(aperioParameter -> aperioParameter.value == value)
                .findFirst()
                .orElseThrow(() -> new EnumConstantNotPresentException(AperioParameter.class, Integer.toString(value)));
    }
}
