/*
 * Builds setup data records from SODA responses. Lock setup data comes from a Result plus an
 * optional ReadParameterResponse, and updater setup data comes from a Result alone.
 */
package com.welvivo.multifamconftool.seos

import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.ReadParameterResponse
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.Result
import com.welvivo.multifamconftool.model.CurrentLockInformation
import com.welvivo.multifamconftool.model.SemanticVersion

class SodaSetupDataMapper {
    /**
     * Missing Result fields become "UNKNOWN" or 0. When the parameter response or its
     * yaleParameterResponse is absent, its fields become null, apart from the firmware version,
     * which becomes "UNKNOWN". productId is parsed as hex, so "1A" gives 26.
     */
    fun mapToLockSetupData(result: Result, readParameterResponse: ReadParameterResponse?): LockSetupData =
        LockSetupData(
            productType = result.deviceType()?.yaleLockType() ?: "UNKNOWN",
            currentLockInformation = CurrentLockInformation(
                readParameterResponse?.yaleParameterResponse()?.let { SemanticVersion.fromOctetString(it.doorLockFWVersion).toString() } ?: "UNKNOWN",
                result.targetId()?.toShort() ?: 0,
            ),
            productId = readParameterResponse?.yaleParameterResponse()?.let { it.productId.toInt(16) },
            hardwareSemanticVersion = readParameterResponse?.yaleParameterResponse()?.let { SemanticVersion.fromOctetString(it.doorLockHWVersion) },
            samSemanticVersion = readParameterResponse?.yaleParameterResponse()?.samVersion?.let { SemanticVersion.fromOctetString(it) },
        )

    /**
     * The firmware version is fwVersion's text, or null when the Result has none.
     */
    fun mapToUpdaterSetupData(result: Result): UpdaterSetupData =
        UpdaterSetupData(
            firmwareVersion =  result.fwVersion()?.toString(),
        )
}
