/*
 * Converts a decoded AperioParamResponse, whose parts are BER-typed objects, into a Java view
 * built from public final fields of strings, integers, booleans, enums and small value classes.
 * The only entry point, parseAperioParamResponse, reads each getter of the response, turns an
 * absent part into null and hands each present part to a nested type's constructor or from method.
 * Integer-coded parts are matched to enum constants by their value field. Bit-string parts become
 * sets of enum constants, one per index returned by BerBitStringUtil. A code with no matching
 * constant throws IllegalStateException, which aborts the whole parse.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import com.assaabloy.soda.configuration.sodac.readparameterresponse.ApBatteryCheckIntervalData;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.ApBatteryStatusData;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.ApDeviceInfoData;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.ApLockingParamsData;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.ApSystemInfoRfidConfigData;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.ApSystemInfoRfidConfigOffline;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.ApSystemInfoRfidConfigOnline;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.ApUhfChannelsData;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.ApVersionBlData;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.ApVersionFwData;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.ApVersionHwData;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.ApVersionHwSecureAreaData;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.ApVersionMajorMinorData;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.ApVersionSEAssemblyData;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.ApVersionSEData;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.AperioParamResponse;
import com.beanit.jasn1.ber.types.BerInteger;

import java.util.Arrays;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Only parseAperioParamResponse creates instances, since the constructor is private. A field built
 * through Optional.ofNullable is null when that part was absent from the response. A field built
 * through BerTypeMapper.mapNullable holds whatever that mapper returns.
 */
public final class AperioParameterResponse {

    /* --------------------- Final Class fields -----------------------*/
    public final String physicalLocation;
    /**
     * Null when the response had no battery status; otherwise it carries both the voltage reading
     * and the decoded power source.
     */
    public final BatteryStatusData batteryStatus;
    public final BatteryCheckIntervalData batteryCheckInterval;
    public final SecurityModeData securityMode;
    /**
     * Channels whose bit is set in the response's UHF channel bit string; UhfChannelsData
     * documents how bit positions map to channel numbers.
     */
    public final Set<UhfChannelsData> uhfChannels;
    public final String uhfMacAddress;
    public final DeviceInfoData deviceInfo;
    /**
     * The groups ending in Main, Radio, SA/SecureArea, PowerMcu and BLE reuse the same version
     * classes, so only the field name tells which part of the device a version value describes.
     */
    public final String versionProductionDateMain;
    public final VersionHwData versionHwMain;
    public final VersionFwData versionFwMain;
    public final VersionBlData versionBlMain;
    public final VersionBlData versionBlCoreMain;
    public final String versionProductionDateRadio;
    public final VersionHwData versionHwRadio;
    public final VersionFwData versionFwRadio;
    public final VersionBlData versionBlRadio;
    public final String versionProductionDateSA;
    public final VersionHwSecureAreaData versionHwSecureArea;
    public final VersionFwData versionFwSecureArea;
    public final VersionBlData versionBlSecureArea;
    public final VersionFwData versionFwPowerMcu;
    public final VersionBlData versionBlPowerMcu;
    public final VersionSEData versionSE;
    public final VersionSEAssemblyData versionSEAssembly;
    /**
     * Holds only a major and a minor value, read from the response's major/minor version
     * structure.
     */
    public final VersionHwRFIDHFData versionHwRFIDHF;
    public final VersionFwData versionFwBLE;
    public final String versionBinaryName;
    /**
     * Boxed, so it can be null when the response carried no such value.
     */
    public final Integer versionRFIFC;
    public final CardReadIndicationData cardReadIndication;
    public final SystemInfoMainAppData systemInfoMainApp;
    public final SystemInfoRfidConfigData systemInfoRfidConfig;
    public final LockingParamsData lockingParams;
    /**
     * Boxed Boolean, so a missing value stays distinct from false.
     */
    public final Boolean toggleMode;

    /* --------------------- Constructors -----------------------*/
    private AperioParameterResponse(
            final String physicalLocation,
            final BatteryStatusData batteryStatus,
            final BatteryCheckIntervalData batteryCheckInterval,
            final SecurityModeData securityMode,
            final Set<UhfChannelsData> uhfChannels,
            final String uhfMacAddress,
            final DeviceInfoData deviceInfo,
            final String versionProductionDateMain,
            final VersionHwData versionHwMain,
            final VersionFwData versionFwMain,
            final VersionBlData versionBlMain,
            final VersionBlData versionBlCoreMain,
            final String versionProductionDateRadio,
            final VersionHwData versionHwRadio,
            final VersionFwData versionFwRadio,
            final VersionBlData versionBlRadio,
            final String versionProductionDateSA,
            final VersionHwSecureAreaData versionHwSecureArea,
            final VersionFwData versionFwSecureArea,
            final VersionBlData versionBlSecureArea,
            final VersionFwData versionFwPowerMcu,
            final VersionBlData versionBlPowerMcu,
            final VersionSEData versionSE,
            final VersionSEAssemblyData versionSEAssembly,
            final VersionHwRFIDHFData versionHwRFIDHF,
            final VersionFwData versionFwBLE,
            final String versionBinaryName,
            final Integer versionRFIFC,
            final CardReadIndicationData cardReadIndication,
            final SystemInfoMainAppData systemInfoMainApp,
            final SystemInfoRfidConfigData systemInfoRfidConfig,
            final LockingParamsData lockingParams,
            final Boolean toggleMode
    ) {
        // Stores each argument as given, with no checks or copies, so the uhfChannels set passed
        // in is the same set instance the field exposes.
        this.physicalLocation = physicalLocation;
        this.batteryStatus = batteryStatus;
        this.batteryCheckInterval = batteryCheckInterval;
        this.securityMode = securityMode;
        this.uhfChannels = uhfChannels;
        this.uhfMacAddress = uhfMacAddress;
        this.deviceInfo = deviceInfo;
        this.versionProductionDateMain = versionProductionDateMain;
        this.versionHwMain = versionHwMain;
        this.versionFwMain = versionFwMain;
        this.versionBlMain = versionBlMain;
        this.versionBlCoreMain = versionBlCoreMain;
        this.versionProductionDateRadio = versionProductionDateRadio;
        this.versionHwRadio = versionHwRadio;
        this.versionFwRadio = versionFwRadio;
        this.versionBlRadio = versionBlRadio;
        this.versionProductionDateSA = versionProductionDateSA;
        this.versionHwSecureArea = versionHwSecureArea;
        this.versionFwSecureArea = versionFwSecureArea;
        this.versionBlSecureArea = versionBlSecureArea;
        this.versionFwPowerMcu = versionFwPowerMcu;
        this.versionBlPowerMcu = versionBlPowerMcu;
        this.versionSE = versionSE;
        this.versionSEAssembly = versionSEAssembly;
        this.versionHwRFIDHF = versionHwRFIDHF;
        this.versionFwBLE = versionFwBLE;
        this.versionBinaryName = versionBinaryName;
        this.versionRFIFC = versionRFIFC;
        this.cardReadIndication = cardReadIndication;
        this.systemInfoMainApp = systemInfoMainApp;
        this.systemInfoRfidConfig = systemInfoRfidConfig;
        this.lockingParams = lockingParams;
        this.toggleMode = toggleMode;
    }

    /* --------------------- Factory Method -----------------------*/
    public static AperioParameterResponse parseAperioParamResponse(final AperioParamResponse inst) {

        // Arguments are positional and many share a type: several VersionBlData, VersionFwData and
        // String values sit next to each other. Swapping two of them still compiles but files the
        // data under the wrong field, so this list must follow the constructor's parameter order
        // exactly. Each Optional.ofNullable(...).map(...).orElse(null) runs the converter only
        // when the getter returns non-null, so the nested constructors and from methods never see
        // a null root object.
        return new AperioParameterResponse(
                BerTypeMapper.mapNullable(inst.getPhysicalLocation()),
                Optional.ofNullable(inst.getBatteryStatus()).map(BatteryStatusData::new).orElse(null),
                Optional.ofNullable(inst.getBatteryCheckInterval()).map(BatteryCheckIntervalData::new).orElse(null),
                Optional.ofNullable(inst.getSecurityMode()).map(SecurityModeData::from).orElse(null),
                Optional.ofNullable(inst.getUhfChannels()).map(UhfChannelsData::from).orElse(null),
                BerTypeMapper.mapNullable(inst.getUhfMacAddress()),
                Optional.ofNullable(inst.getDeviceInfo()).map(DeviceInfoData::new).orElse(null),
                BerTypeMapper.mapNullable(inst.getVersionProductionDateMain()),
                Optional.ofNullable(inst.getVersionHwMain()).map(VersionHwData::new).orElse(null),
                Optional.ofNullable(inst.getVersionFwMain()).map(VersionFwData::new).orElse(null),
                Optional.ofNullable(inst.getVersionBlMain()).map(VersionBlData::new).orElse(null),
                Optional.ofNullable(inst.getVersionBlCoreMain()).map(VersionBlData::new).orElse(null),
                BerTypeMapper.mapNullable(inst.getVersionProductionDateRadio()),
                Optional.ofNullable(inst.getVersionHwRadio()).map(VersionHwData::new).orElse(null),
                Optional.ofNullable(inst.getVersionFwRadio()).map(VersionFwData::new).orElse(null),
                Optional.ofNullable(inst.getVersionBlRadio()).map(VersionBlData::new).orElse(null),
                BerTypeMapper.mapNullable(inst.getVersionProductionDateSA()),
                Optional.ofNullable(inst.getVersionHwSecureArea()).map(VersionHwSecureAreaData::new).orElse(null),
                Optional.ofNullable(inst.getVersionFwSecureArea()).map(VersionFwData::new).orElse(null),
                Optional.ofNullable(inst.getVersionBlSecureArea()).map(VersionBlData::new).orElse(null),
                Optional.ofNullable(inst.getVersionFwPowerMcu()).map(VersionFwData::new).orElse(null),
                Optional.ofNullable(inst.getVersionBlPowerMcu()).map(VersionBlData::new).orElse(null),
                Optional.ofNullable(inst.getVersionSE()).map(VersionSEData::new).orElse(null),
                Optional.ofNullable(inst.getVersionSEAssembly()).map(VersionSEAssemblyData::new).orElse(null),
                Optional.ofNullable(inst.getVersionHwRFIDHF()).map(VersionHwRFIDHFData::new).orElse(null),
                Optional.ofNullable(inst.getVersionFwBLE()).map(VersionFwData::new).orElse(null),
                BerTypeMapper.mapNullable(inst.getVersionBinaryName()),
                BerTypeMapper.mapNullable(inst.getVersionRFIFC()),
                Optional.ofNullable(inst.getCardReadIndication()).map(CardReadIndicationData::from).orElse(null),
                Optional.ofNullable(inst.getSystemInfoMainApp()).map(SystemInfoMainAppData::from).orElse(null),
                Optional.ofNullable(inst.getSystemInfoRfidConfig()).map(SystemInfoRfidConfigData::new).orElse(null),
                Optional.ofNullable(inst.getLockingParams()).map(LockingParamsData::new).orElse(null),
                BerTypeMapper.mapNullable(inst.getToggleMode())

        );
    }

    /* --------------------- Inner Types -----------------------*/
    public enum LockJammedIndicationMode {
        /**
         * The int beside each constant is the wire code matched by from; NONE is code 0, not a
         * missing value.
         */
        NONE(0),
        LED(1),
        BUZZER(2),
        LED_AND_BUZZER(3);

        /**
         * Wire code of the constant, compared with the decoded BER integer during lookup.
         */
        private final int value;

        LockJammedIndicationMode(final int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Scans the constants in order and returns the first whose code equals
         * berInteger.intValue(). For example, 3 gives LED_AND_BUZZER, while 4 matches no constant
         * and throws IllegalStateException.
         */
        public static LockJammedIndicationMode from(BerInteger berInteger) {
            return Arrays.stream(LockJammedIndicationMode.values()).filter(v -> v.value() == berInteger.intValue()).findFirst().orElseThrow(() -> new IllegalStateException("Invalid lock jammed indication mode."));
        }
    }

    /**
     * Locking timing settings and jam indication. The Ms and Sec suffixes on the field names give
     * each value's unit, and the values are passed through unscaled.
     */
    public static class LockingParamsData {
        public final Integer tryOpenTimeoutMs;
        public final Integer lockOpenTimeMs;
        public final Integer lockJammedTimeoutSec;
        public final Integer lockJammedRetryPeriodSec;
        public final LockJammedIndicationMode lockJammedIndicationMode;

        /**
         * The four numeric fields go through BerTypeMapper.mapNullable. The indication mode is
         * decoded directly, so its constructor call throws when the code is outside 0 to 3, and
         * the whole parse fails with it.
         */
        public LockingParamsData(ApLockingParamsData params) {
            this.tryOpenTimeoutMs = BerTypeMapper.mapNullable(params.getTryOpenTimeoutMs());
            this.lockOpenTimeMs = BerTypeMapper.mapNullable(params.getLockOpenTimeMs());
            this.lockJammedTimeoutSec = BerTypeMapper.mapNullable(params.getLockJammedTimeoutSec());
            this.lockJammedRetryPeriodSec = BerTypeMapper.mapNullable(params.getLockJammedRetryPeriodSec());
            this.lockJammedIndicationMode = LockJammedIndicationMode.from(params.getLockJammedIndicationMode());
        }
    }

    /**
     * Each constant's value is a bit position in the offline RFID configuration bit string,
     * covering positions 25 to 31. The offline and online bit strings are separate, so the same
     * position means different things in each.
     */
    public enum SystemInfoRfidConfigOffline {
        OFFLINE_STD_MIFARE_CLASSIC(25),
        OFLFINE_STD_DESFIRE(26),
        OFFLINE_OSS_PICOPASS(27),
        OFFLINE_SODA(28),
        OFFLINE_OSS_MIFARE_CLASSIC(29),
        OFFLINE_OSS_DESFIRE(30),
        OFFLINE_OSS_LEGIC(31);

        private final int value;

        SystemInfoRfidConfigOffline(final int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Overloads the built-in name-based valueOf(String) with a lookup by bit position. Any
         * position outside 25 to 31 throws IllegalStateException.
         */
        public static SystemInfoRfidConfigOffline valueOf(int value) {
            return Arrays.stream(SystemInfoRfidConfigOffline.values()).filter(v -> v.value == value).findFirst().orElseThrow(() -> new IllegalStateException("Invalid bit position for SystemInfoRfidConfigOffline."));
        }

        /**
         * Turns each index from BerBitStringUtil.getSetBitIndexes into a constant. For example,
         * indexes 25 and 28 give {OFFLINE_STD_MIFARE_CLASSIC, OFFLINE_SODA}. A single index
         * without a constant, such as 3, makes the whole call throw. Collecting into a set drops
         * duplicate indexes, and the set keeps no order.
         */
        public static Set<SystemInfoRfidConfigOffline> from(ApSystemInfoRfidConfigOffline bitStr) {
            return BerBitStringUtil.getSetBitIndexes(bitStr).stream()
                    .map(SystemInfoRfidConfigOffline::valueOf)
                    .collect(Collectors.toSet());
        }
    }
    /**
     * Constants cover bit positions 10 to 31 of the online RFID configuration bit string, one
     * position each.
     */
    public enum SystemInfoRfidConfigOnline {
        ONLINE_ISO_14443B_DATA(10),
        ONLINE_PICOPASS_DATA(11),
        ONLINE_PICOPASS_SNR(12),
        ONLINE_MIFARE_CLASSIC_SE(13),
        ONLINE_ISO_14443B_UID(14),
        ONLINE_SEOS_SE(15),
        ONLINE_ICLASS_SE(16),
        ONLINE_ICLASS(17),
        ONLINE_LEGIC_DATA(18),
        ONLINE_LEGIC_UID(19),
        ONLINE_EM_PROX(20),
        ONLINE_HID_PROX(21),
        ONLINE_MIFARE_ULTRALIGHT_DATA(22),
        ONLINE_MIFARE_ULTRALIGHT_UID(23),
        ONLINE_DESFIRE_SE(24),
        ONLINE_DESFIRE_DATA(25),
        ONLINE_DESFIRE_UID(26),
        ONLINE_MIFARE_PLUS_SE(27),
        ONLINE_MIFARE_PLUS_DATA(28),
        ONLINE_MIFARE_PLUS_UID(29),
        ONLINE_MIFARE_CLASSIC_DATA(30),
        ONLINE_MIFARE_CLASSIC_UID(31);

        private final int value;

        SystemInfoRfidConfigOnline(final int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Linear scan by bit position; positions below 10 or above 31 throw IllegalStateException
         * instead of being skipped.
         */
        public static SystemInfoRfidConfigOnline valueOf(int value) {
            return Arrays.stream(SystemInfoRfidConfigOnline.values()).filter(v -> v.value == value).findFirst().orElseThrow(() -> new IllegalStateException("Invalid bit position for SystemInfoRfidConfigOnline."));
        }

        /**
         * For example, set indexes 10 and 31 give {ONLINE_ISO_14443B_DATA,
         * ONLINE_MIFARE_CLASSIC_UID}. An empty bit-index result gives an empty set.
         */
        public static Set<SystemInfoRfidConfigOnline> from(ApSystemInfoRfidConfigOnline bitStr) {
            return BerBitStringUtil.getSetBitIndexes(bitStr).stream()
                    .map(SystemInfoRfidConfigOnline::valueOf)
                    .collect(Collectors.toSet());
        }
    }
    /**
     * Splits the RFID configuration into supported and selected sets, each for the online and
     * offline variants. The four sets are decoded independently from four separate bit strings.
     */
    public static class SystemInfoRfidConfigData {
        public final Set<SystemInfoRfidConfigOnline> onlineSupported;
        public final Set<SystemInfoRfidConfigOnline> onlineSelected;
        public final Set<SystemInfoRfidConfigOffline> offlineSupported;
        public final Set<SystemInfoRfidConfigOffline> offlineSelected;

        /**
         * The four getters are used without null checks, so each of the four bit strings must be
         * present. Any unknown bit position in any of them throws and stops construction.
         */
        public SystemInfoRfidConfigData(ApSystemInfoRfidConfigData systemInfoRfidConfigData) {
            this.onlineSupported = SystemInfoRfidConfigOnline.from(systemInfoRfidConfigData.getOnlineSupported());
            this.onlineSelected = SystemInfoRfidConfigOnline.from(systemInfoRfidConfigData.getOnlineSelected());
            this.offlineSupported = SystemInfoRfidConfigOffline.from(systemInfoRfidConfigData.getOfflineSupported());
            this.offlineSelected = SystemInfoRfidConfigOffline.from(systemInfoRfidConfigData.getOfflineSelected());
        }
    }

    /**
     * Two-valued mode code: 0 is ONLINE and 1 is OFFLINE.
     */
    public enum SystemInfoMainAppData {
        ONLINE(0),
        OFFLINE(1);

        private final int value;

        SystemInfoMainAppData(final int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Any code other than 0 or 1 throws IllegalStateException. The parse uses this method only
         * when the response contains the field.
         */
        public static SystemInfoMainAppData from(BerInteger berInteger) {
            return Arrays.stream(SystemInfoMainAppData.values())
                    .filter(v -> v.value() == berInteger.intValue())
                    .findFirst()
                    .orElseThrow(() -> new IllegalStateException("Invalid system info main app data."));
        }
    }

    /**
     * Wire codes 0 to 3. Code 3 combines the LED and buzzer signals, and code 0 disables the
     * indication.
     */
    public enum CardReadIndicationData {
        DISABLED(0),
        LED(1),
        BUZZ(2),
        LED_AND_BUZZER(3);

        private final int value;

        CardReadIndicationData(final int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Same first-match scan as the other integer-coded enums: the value of
         * berInteger.intValue() must equal one of 0 to 3, or the call throws.
         */
        public static CardReadIndicationData from(BerInteger berInteger) {
            return Arrays.stream(CardReadIndicationData.values())
                    .filter(v -> v.value() == berInteger.intValue())
                    .findFirst()
                    .orElseThrow(() -> new IllegalStateException("Invalid card read indication data."));
        }
    }

    /**
     * Shared firmware version shape used for the main, radio, secure area, power MCU and BLE
     * parts. Every field is a string produced by BerTypeMapper.mapNullable from the matching BER
     * field.
     */
    public static class VersionFwData {
        public final String fwFlavor;
        public final String fwVersionMajor;
        public final String fwVersionMinor;
        public final String fwBuildNumber;
        public final String fwAACode;

        /**
         * Copies the five subfields one to one. No subfield is combined with another or checked
         * against another.
         */
        public VersionFwData(final ApVersionFwData versionFwData) {
            this.fwFlavor = BerTypeMapper.mapNullable(versionFwData.getFwFlavor());
            this.fwVersionMajor = BerTypeMapper.mapNullable(versionFwData.getFwVersionMajor());
            this.fwVersionMinor = BerTypeMapper.mapNullable(versionFwData.getFwVersionMinor());
            this.fwBuildNumber = BerTypeMapper.mapNullable(versionFwData.getFwBuildNumber());
            this.fwAACode = BerTypeMapper.mapNullable(versionFwData.getFwAACode());
        }
    }

    /**
     * Built from the generic major/minor structure, not from a dedicated RFID type.
     */
    public static class VersionHwRFIDHFData {
        public final String versionMajor;
        public final String versionMinor;

        public VersionHwRFIDHFData(final ApVersionMajorMinorData apVersionMajorMinorData) {
            this.versionMajor = BerTypeMapper.mapNullable(apVersionMajorMinorData.getVersionMajor());
            this.versionMinor = BerTypeMapper.mapNullable(apVersionMajorMinorData.getVersionMinor());
        }
    }

    /**
     * Adds an assembly version to the major/minor pair. All three values are mapped independently.
     */
    public static class VersionSEAssemblyData {
        public final String versionMajor;
        public final String versionMinor;
        public final String assemblyVersion;

        public VersionSEAssemblyData(final ApVersionSEAssemblyData apVersionSEAssemblyData) {
            this.versionMajor = BerTypeMapper.mapNullable(apVersionSEAssemblyData.getVersionMajor());
            this.versionMinor = BerTypeMapper.mapNullable(apVersionSEAssemblyData.getVersionMinor());
            this.assemblyVersion = BerTypeMapper.mapNullable(apVersionSEAssemblyData.getAssemblyVersion());
        }
    }

    /**
     * Holds the major/minor version plus a firmware id and a serial number, each mapped on its
     * own.
     */
    public static class VersionSEData {
        public final String versionMajor;
        public final String versionMinor;
        public final String fwId;
        public final String serialNumber;

        public VersionSEData(final ApVersionSEData apVersionSEData) {
            this.versionMajor = BerTypeMapper.mapNullable(apVersionSEData.getVersionMajor());
            this.versionMinor = BerTypeMapper.mapNullable(apVersionSEData.getVersionMinor());
            this.fwId = BerTypeMapper.mapNullable(apVersionSEData.getFwId());
            this.serialNumber = BerTypeMapper.mapNullable(apVersionSEData.getSerialNumber());
        }
    }

    /**
     * Bootloader-style version triple, reused for five fields of the outer class, including both
     * main bootloader fields.
     */
    public static class VersionBlData {
        public final String major;
        public final String minor;
        public final String buildNumber;

        public VersionBlData(final ApVersionBlData apVersionBlData) {
            this.major = BerTypeMapper.mapNullable(apVersionBlData.getMajor());
            this.minor = BerTypeMapper.mapNullable(apVersionBlData.getMinor());
            this.buildNumber = BerTypeMapper.mapNullable(apVersionBlData.getBuildNumber());
        }
    }


    /**
     * Differs from VersionHwData only in its last field, lockBodyType, which takes the place of
     * pcbHwRevision. It is built from its own response type.
     */
    public static class VersionHwSecureAreaData {
        public final String bomVersion;
        public final String pcbSerialNo;
        public final String pcbId;
        public final String pcbVersion;
        public final String lockBodyType;

        public VersionHwSecureAreaData(final ApVersionHwSecureAreaData versionHwData) {
            bomVersion = BerTypeMapper.mapNullable(versionHwData.getBomVersion());
            pcbSerialNo = BerTypeMapper.mapNullable(versionHwData.getPcbSerialNo());
            pcbId = BerTypeMapper.mapNullable(versionHwData.getPcbId());
            pcbVersion = BerTypeMapper.mapNullable(versionHwData.getPcbVersion());
            lockBodyType = BerTypeMapper.mapNullable(versionHwData.getLockBodyType());
        }
    }

    /**
     * Hardware version shape shared by the main and radio parts.
     */
    public static class VersionHwData {
        public final String bomVersion;
        public final String pcbSerialNo;
        public final String pcbId;
        public final String pcbVersion;
        public final String pcbHwRevision;

        public VersionHwData(final ApVersionHwData versionHwData) {
            bomVersion = BerTypeMapper.mapNullable(versionHwData.getBomVersion());
            pcbSerialNo = BerTypeMapper.mapNullable(versionHwData.getPcbSerialNo());
            pcbId = BerTypeMapper.mapNullable(versionHwData.getPcbId());
            pcbVersion = BerTypeMapper.mapNullable(versionHwData.getPcbVersion());
            pcbHwRevision = BerTypeMapper.mapNullable(versionHwData.getPcbHwRevision());
        }
    }

    /**
     * Holds only the device type and serial number, each mapped through BerTypeMapper.mapNullable.
     */
    public static class DeviceInfoData {
        public final String type;
        public final String serialNumber;

        public DeviceInfoData(final ApDeviceInfoData apDeviceInfoData) {
            this.type = BerTypeMapper.mapNullable(apDeviceInfoData.getType());
            this.serialNumber = BerTypeMapper.mapNullable(apDeviceInfoData.getSerialNumber());
        }
    }

    /**
     * Bit positions run in the opposite direction to channel numbers: the value is 31 minus the
     * channel. For example, CHANNEL_11 is bit 20 and CHANNEL_26 is bit 5. Only positions 5 to 20
     * are valid.
     */
    public enum UhfChannelsData {
        CHANNEL_11(20),
        CHANNEL_12(19),
        CHANNEL_13(18),
        CHANNEL_14(17),
        CHANNEL_15(16),
        CHANNEL_16(15),
        CHANNEL_17(14),
        CHANNEL_18(13),
        CHANNEL_19(12),
        CHANNEL_20(11),
        CHANNEL_21(10),
        CHANNEL_22(9),
        CHANNEL_23(8),
        CHANNEL_24(7),
        CHANNEL_25(6),
        CHANNEL_26(5);

        private final int value;

        UhfChannelsData(final int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Lookup by bit position. For example, 12 gives CHANNEL_19 because 31 - 19 = 12, while a
         * set bit at 4 or 21 throws IllegalStateException.
         */
        public static UhfChannelsData valueOf(int value) {
            return Arrays.stream(UhfChannelsData.values())
                    .filter(v -> v.value == value)
                    .findFirst()
                    .orElseThrow(() -> new IllegalStateException("Invalid bit position for UhfChannelData."));
        }

        /**
         * Maps every set bit index to its channel and collects them into an unordered set. For
         * example, indexes 5 and 20 give {CHANNEL_26, CHANNEL_11}. One out-of-range index fails
         * the whole conversion.
         */
        public static Set<UhfChannelsData> from(final ApUhfChannelsData bitString) {
            return BerBitStringUtil
                    .getSetBitIndexes(bitString).stream()
                    .map(UhfChannelsData::valueOf)
                    .collect(Collectors.toSet());
        }
    }

    /**
     * Codes 0 to 4 and 255 are accepted. Code 255 maps to UNDEFINED2, so the accepted codes are
     * not a contiguous range.
     */
    public enum SecurityModeData {
        UNDEFINED1(0),
        MANUFACTURE(1),
        CUSTOMER(2),
        RESERVED1(3),
        RESERVED2(4),
        UNDEFINED2(255);

        private final int value;

        SecurityModeData(final int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Codes 5 to 254, and any negative code, match no constant and throw
         * IllegalStateException. The comparison uses intValue(), so the BER value is narrowed to
         * int before matching.
         */
        public static SecurityModeData from(BerInteger integer) {
            return Arrays.stream(SecurityModeData.values())
                    .filter(v -> v.value() == integer.intValue())
                    .findFirst()
                    .orElseThrow(() -> new IllegalStateException("Invalid security mode data."));
        }
    }

    /**
     * Power check settings. The field names give the units: minutes for the interval and
     * centivolts for the two thresholds. The values are stored unscaled.
     */
    public static class BatteryCheckIntervalData {
        public final Integer powerMeasureIntervalMinutes;
        public final Integer powerLowLevelCentiVolts;
        public final Integer powerHighLevelCentiVolts;

        public BatteryCheckIntervalData(final ApBatteryCheckIntervalData info) {
            this.powerMeasureIntervalMinutes = BerTypeMapper.mapNullable(info.getPowerMeasureIntervalMinutes());
            this.powerLowLevelCentiVolts = BerTypeMapper.mapNullable(info.getPowerLowLevelCentiVolts());
            this.powerHighLevelCentiVolts = BerTypeMapper.mapNullable(info.getPowerHighLevelCentiVolts());
        }
    }

    /**
     * Holds the battery reading and the source the device reports it is powered from.
     */
    public static class BatteryStatusData {

        public final Integer millivolts;
        public final PowerSource powerSource;

        /**
         * The millivolt value goes through BerTypeMapper.mapNullable. The power source is decoded
         * straight from getPowerSource().intValue(), and any code other than 0 or 1 throws through
         * PowerSource.valueOf.
         */
        public BatteryStatusData(final ApBatteryStatusData status) {
            this.millivolts = BerTypeMapper.mapNullable(status.getMillivolts());
            this.powerSource = PowerSource.valueOf(status.getPowerSource().intValue());
        }

        /**
         * Code 0 is BATTERY and code 1 is USB.
         */
        public enum PowerSource {
            BATTERY(0),
            USB(1);

            private final int value;

            PowerSource(final int value) {
                this.value = value;
            }

            public int value() {
                return this.value;
            }

            /**
             * Takes a plain int, not a BerInteger, because the caller has already converted the
             * value. Like the other lookups, it scans the constants and throws when none matches.
             */
            static public PowerSource valueOf(final int value) {
                return Arrays.stream(PowerSource.values())
                        .filter(v -> v.value() == value)
                        .findFirst()
                        .orElseThrow(() -> new IllegalStateException("Invalid value for power source in battery status data."));
            }
        }
    }

}
