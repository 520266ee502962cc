/*
 * Models a 33-element parameter answer whose slots mix basic BER types with the Ap*Data sequences
 * of this package. The constructor lists the element classes in order, and each getter casts the
 * slot at one fixed index, from physical location at 0 to toggle mode at 32. Several types repeat,
 * for example ApVersionHwData at 8 and 13, so a value is known only by its position. Inserting a
 * class anywhere shifts every later getter.
 */
package com.assaabloy.soda.configuration.sodac.readparameterresponse;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.BerBoolean;
import com.beanit.jasn1.ber.types.BerInteger;
import com.beanit.jasn1.ber.types.BerOctetString;
import com.beanit.jasn1.ber.types.string.BerVisibleString;

/**
 * Parameters of an Aperio device, read only.
 */
public class AperioParamResponse extends BerSequence {

    private static final long serialVersionUID = 1L;

    /**
     * This order is the contract for every getter below: the class at position N is the type that
     * the getter reading fields[N] casts to. For example, position 22 is ApVersionSEData and
     * getVersionSE reads fields[22]; position 32, the last, is BerBoolean for getToggleMode.
     */
    public AperioParamResponse() {
        super(BerVisibleString.class, ApBatteryStatusData.class, ApBatteryCheckIntervalData.class, BerInteger.class, ApUhfChannelsData.class, BerOctetString.class, ApDeviceInfoData.class, BerVisibleString.class, ApVersionHwData.class, ApVersionFwData.class, ApVersionBlData.class, ApVersionBlData.class, BerVisibleString.class, ApVersionHwData.class, ApVersionFwData.class, ApVersionBlData.class, BerVisibleString.class, ApVersionHwSecureAreaData.class, ApVersionFwData.class, ApVersionBlData.class, ApVersionFwData.class, ApVersionBlData.class, ApVersionSEData.class, ApVersionSEAssemblyData.class, ApVersionMajorMinorData.class, ApVersionFwData.class, BerVisibleString.class, BerInteger.class, BerInteger.class, BerInteger.class, ApSystemInfoRfidConfigData.class, ApLockingParamsData.class, BerBoolean.class);
    }

    public BerVisibleString getPhysicalLocation() {
        return (BerVisibleString) fields[0];
    }

    public ApBatteryStatusData getBatteryStatus() {
        return (ApBatteryStatusData) fields[1];
    }

    public ApBatteryCheckIntervalData getBatteryCheckInterval() {
        return (ApBatteryCheckIntervalData) fields[2];
    }

    public BerInteger getSecurityMode() {
        return (BerInteger) fields[3];
    }

    public ApUhfChannelsData getUhfChannels() {
        return (ApUhfChannelsData) fields[4];
    }

    public BerOctetString getUhfMacAddress() {
        return (BerOctetString) fields[5];
    }

    public ApDeviceInfoData getDeviceInfo() {
        return (ApDeviceInfoData) fields[6];
    }

    public BerVisibleString getVersionProductionDateMain() {
        return (BerVisibleString) fields[7];
    }

    public ApVersionHwData getVersionHwMain() {
        return (ApVersionHwData) fields[8];
    }

    public ApVersionFwData getVersionFwMain() {
        return (ApVersionFwData) fields[9];
    }

    public ApVersionBlData getVersionBlMain() {
        return (ApVersionBlData) fields[10];
    }

    /**
     * Index 11 repeats the ApVersionBlData type of index 10, and the two differ only by position.
     * Swapping their indices would silently swap main and core bootloader data, with no cast error
     * to reveal it.
     */
    public ApVersionBlData getVersionBlCoreMain() {
        return (ApVersionBlData) fields[11];
    }

    public BerVisibleString getVersionProductionDateRadio() {
        return (BerVisibleString) fields[12];
    }

    /**
     * Same type as getVersionHwMain at index 8. The block from 12 to 15 (date, hardware, firmware,
     * bootloader) mirrors the main block from 7 to 11, minus the core bootloader entry.
     */
    public ApVersionHwData getVersionHwRadio() {
        return (ApVersionHwData) fields[13];
    }

    public ApVersionFwData getVersionFwRadio() {
        return (ApVersionFwData) fields[14];
    }

    public ApVersionBlData getVersionBlRadio() {
        return (ApVersionBlData) fields[15];
    }

    public BerVisibleString getVersionProductionDateSA() {
        return (BerVisibleString) fields[16];
    }

    /**
     * The secure-area block at 16 to 19 uses ApVersionHwSecureAreaData, whose last field is a lock
     * body type rather than a hardware revision.
     */
    public ApVersionHwSecureAreaData getVersionHwSecureArea() {
        return (ApVersionHwSecureAreaData) fields[17];
    }

    public ApVersionFwData getVersionFwSecureArea() {
        return (ApVersionFwData) fields[18];
    }

    public ApVersionBlData getVersionBlSecureArea() {
        return (ApVersionBlData) fields[19];
    }

    /**
     * Indices 20 and 21 reuse the firmware and bootloader types, with no date or hardware entry
     * before them.
     */
    public ApVersionFwData getVersionFwPowerMcu() {
        return (ApVersionFwData) fields[20];
    }

    public ApVersionBlData getVersionBlPowerMcu() {
        return (ApVersionBlData) fields[21];
    }

    public ApVersionSEData getVersionSE() {
        return (ApVersionSEData) fields[22];
    }

    public ApVersionSEAssemblyData getVersionSEAssembly() {
        return (ApVersionSEAssemblyData) fields[23];
    }

    public ApVersionMajorMinorData getVersionHwRFIDHF() {
        return (ApVersionMajorMinorData) fields[24];
    }

    public ApVersionFwData getVersionFwBLE() {
        return (ApVersionFwData) fields[25];
    }

    public BerVisibleString getVersionBinaryName() {
        return (BerVisibleString) fields[26];
    }

    /**
     * Indices 27 to 29 are three BerIntegers in a row, told apart only by index, like the repeated
     * version types.
     */
    public BerInteger getVersionRFIFC() {
        return (BerInteger) fields[27];
    }

    public BerInteger getCardReadIndication() {
        return (BerInteger) fields[28];
    }

    public BerInteger getSystemInfoMainApp() {
        return (BerInteger) fields[29];
    }

    public ApSystemInfoRfidConfigData getSystemInfoRfidConfig() {
        return (ApSystemInfoRfidConfigData) fields[30];
    }

    public ApLockingParamsData getLockingParams() {
        return (ApLockingParamsData) fields[31];
    }

    public BerBoolean getToggleMode() {
        return (BerBoolean) fields[32];
    }
}
