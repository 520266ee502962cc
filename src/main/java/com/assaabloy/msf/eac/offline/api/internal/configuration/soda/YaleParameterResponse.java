/*
 * Holds the values read back for the lock parameters, one public final field per YaleParameter
 * constant, in the same order. parseYaleParamResponse is the only way to build one. It reads each
 * value from the generated YaleParamResponse, passes it through mapNullable and hands the results
 * to the private constructor by position. The fields use boxed types and String, so each can hold
 * null.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import com.assaabloy.soda.configuration.sodac.readparameterresponse.YaleParamResponse;

import static com.assaabloy.msf.eac.offline.api.internal.configuration.soda.BerTypeMapper.mapNullable;

/**
 * Final, with a private constructor and only final fields, so instances come only from
 * parseYaleParamResponse and cannot change after creation.
 */
public final class YaleParameterResponse {
    public final Integer volume;
    public final Boolean autoRelock;
    public final Integer relockTime;
    public final Integer wrongCodeEntryLimit;
    public final Integer language;
    public final Integer shutDownTime;
    public final Integer operatingMode;
    public final Boolean oneTouchLocking;
    public final Boolean privacyButton;
    public final Boolean lockStatusLED;
    public final Boolean escapeReturnMode;
    public final Integer doorProppedTimer;
    public final Boolean dpsAlarms;
    public final Boolean deadboltInstalled;
    public final Boolean ecoMode;
    public final Boolean privacyModeWithDeadbolt;
    /**
     * The mask is kept as a String rather than a number, like the version and identifier fields
     * below it.
     */
    public final String lockBodyAlarmsMask;
    public final Boolean dpsLockingProtection;
    public final String doorLockHWVersion;
    public final String doorLockFWVersion;
    public final String productTypeId;
    public final String productId;
    public final String serialNumber;
    public final String samVersion;

    /**
     * All 24 arguments are positional and many share a type. Swapping two Boolean or two String
     * arguments, here or in the call below, still compiles but stores values in the wrong fields.
     * Keep both orders matching the field order.
     */
    private YaleParameterResponse(Integer volume, Boolean autoRelock, Integer relockTime, Integer wrongCodeEntryLimit, Integer language, Integer shutDownTime, Integer operatingMode, Boolean oneTouchLocking, Boolean privacyButton, Boolean lockStatusLED, Boolean escapeReturnMode, Integer doorProppedTimer, Boolean dpsAlarms, Boolean deadboltInstalled, Boolean ecoMode, Boolean privacyModeWithDeadbolt, String lockBodyAlarmsMask, Boolean dpsLockingProtection, String doorLockHWVersion, String doorLockFWVersion, String productTypeId, String productId, String serialNumber, String samVersion) {
        this.volume = volume;
        this.autoRelock = autoRelock;
        this.relockTime = relockTime;
        this.wrongCodeEntryLimit = wrongCodeEntryLimit;
        this.language = language;
        this.shutDownTime = shutDownTime;
        this.operatingMode = operatingMode;
        this.oneTouchLocking = oneTouchLocking;
        this.privacyButton = privacyButton;
        this.lockStatusLED = lockStatusLED;
        this.escapeReturnMode = escapeReturnMode;
        this.doorProppedTimer = doorProppedTimer;
        this.dpsAlarms = dpsAlarms;
        this.deadboltInstalled = deadboltInstalled;
        this.ecoMode = ecoMode;
        this.privacyModeWithDeadbolt = privacyModeWithDeadbolt;
        this.lockBodyAlarmsMask = lockBodyAlarmsMask;
        this.dpsLockingProtection = dpsLockingProtection;
        this.doorLockHWVersion = doorLockHWVersion;
        this.doorLockFWVersion = doorLockFWVersion;
        this.productTypeId = productTypeId;
        this.productId = productId;
        this.serialNumber = serialNumber;
        this.samVersion = samVersion;
    }

    /**
     * params must be non-null, since each getter is called on it directly. The result of each
     * mapNullable call must match the Integer, Boolean or String expected at its position, or the
     * call does not compile.
     */
    public static YaleParameterResponse parseYaleParamResponse(YaleParamResponse params) {
        return new YaleParameterResponse(
                mapNullable(params.getVolume()),
                mapNullable(params.getAutoRelock()),
                mapNullable(params.getRelockTime()),
                mapNullable(params.getWrongCodeEntryLimit()),
                mapNullable(params.getLanguage()),
                mapNullable(params.getShutDownTime()),
                mapNullable(params.getOperatingMode()),
                mapNullable(params.getOneTouchLocking()),
                mapNullable(params.getPrivacyButton()),
                mapNullable(params.getLockStatusLED()),
                mapNullable(params.getEscapeReturnMode()),
                mapNullable(params.getDoorProppedTimer()),
                mapNullable(params.getDpsAlarms()),
                mapNullable(params.getDeadboltInstalled()),
                mapNullable(params.getEcoMode()),
                mapNullable(params.getPrivacyModeWithDeadbolt()),
                mapNullable(params.getLockBodyAlarmsMask()),
                mapNullable(params.getDpsLockingProtection()),
                mapNullable(params.getDoorLockHWVersion()),
                mapNullable(params.getDoorLockFWVersion()),
                mapNullable(params.getProductTypeId()),
                mapNullable(params.getProductId()),
                mapNullable(params.getSerialNumber()),
                mapNullable(params.getSamVersion())
        );
    }
}
