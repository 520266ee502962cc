package com.welvivo.multifamconftool.seos

import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.ReadParameterResponse
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.Result
import com.welvivo.multifamconftool.model.CurrentLockInformation
import com.welvivo.multifamconftool.model.SemanticVersion

class SodaSetupDataMapper {
    /**
     * Missing data falls back: lock type and firmware become "UNKNOWN", vendor id becomes 0, and
     * the rest become null. productId is parsed as hex, so "1A" gives 26, and a non-hex string
     * throws NumberFormatException.
     */
    fun mapToLockSetupData(result: Result, readParameterResponse: ReadParameterResponse?): LockSetupData =
        LockSetupData(
            lockType = result.deviceType()?.yaleLockType() ?: "UNKNOWN",
            currentLockInformation = CurrentLockInformation(
                firmwareVersion = readParameterResponse?.yaleParameterResponse()?.let { SemanticVersion.fromOctetString(it.doorLockFWVersion).toString() } ?: "UNKNOWN",
                lockVendorId = result.targetId()?.toShort() ?: 0,
            ),
            lockProductId = readParameterResponse?.yaleParameterResponse()?.let { it.productId.toInt(16) },
            lockHardwareVersion = readParameterResponse?.yaleParameterResponse()?.let { SemanticVersion.fromOctetString(it.doorLockHWVersion) },
            lockSoftwareVersion = readParameterResponse?.yaleParameterResponse()?.samVersion?.let { SemanticVersion.fromOctetString(it) },
        )

    /**
     * fwVersion is kept as text, or null when the result has none.
     */
    fun mapToUpdaterSetupData(result: Result): UpdaterSetupData =
        UpdaterSetupData(
            firmwareVersion =  result.fwVersion()?.toString(),
        )
}
