/*
 * Prepares a lock for an over-the-air firmware upgrade and checks that the candidate firmware fits
 * it. initialize stores the firmware and starts the flow with the LOCK_UPGRADE_FIRMWARE type. The
 * credential hook prepares an upgrade credential on the IO dispatcher. The verification hook reads
 * the lock configuration and compares it with the firmware. A mismatch is raised as an exception
 * rather than returned, so callers must handle FirmwareVersionMismatchException and
 * HardwareInfoMismatchException.
 */
package com.welvivo.multifamconftool.seos.lock

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.firmware.Firmware
import com.welvivo.multifamconftool.manager.ConfigurationManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.manager.LockCommandManager
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.ConfigurationScheme
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.seos.PresentableUseCase
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.service.firmware.FirmwareVersionMismatchException
import com.welvivo.multifamconftool.service.firmware.HardwareInfoMismatchException

import dispatch.core.withIO

import timber.log.Timber

class InitiateFirmwareUpgradeUseCase(
    seosUtil: SeosUtil,
    credentialManager: CredentialManager,
    analyticsManager: AnalyticsManager,
    private val lockCommandManager: LockCommandManager,
    private val configurationManager: ConfigurationManager,
) : PresentableUseCase<AccentraLock>(seosUtil, credentialManager, analyticsManager) {

    fun initialize(systemId: Long, siteId: Long, device: AccentraLock, firmware: Firmware) {
        // Must be set before the verification hook runs, because reading the lateinit property
        // while it is unset throws.
        this.firmware = firmware

        _initialize(systemId, siteId, device, ConfigurationType.LOCK_UPGRADE_FIRMWARE)
    }

    override suspend fun onConfigureCredential() {
        super.onConfigureCredential()
        // withIO runs the preparation on the IO pool and suspends this hook until it finishes.
        withIO {
            lockCommandManager.prepareCredentialForFirmwareUpgrade(issuedCredential.credential)
        }
    }

    override suspend fun onVerifyingResponse() {
        super.onVerifyingResponse()

        verifySodaResult()
        // The version is read once before verifyConfiguration and again after it, and any
        // difference between the two reads fails the upgrade preparation.
        val expectedLockVersion = device.firmwareSemanticVersion

        val readConfig = ConfigurationScheme(
            issuedCredential.credential,
            configurationType,
            systemId.toString(),
            siteId.toString(),
            device
        )

        configurationManager.verifyConfiguration(readConfig)
        val actualLockVersion = device.firmwareSemanticVersion
        if (expectedLockVersion != actualLockVersion) {
            Timber.w("Lock firmware version in cloud (%s) did not match with device firmware version (%s) during OTA upgrade prep.",
                expectedLockVersion,
                actualLockVersion
            )
            throw FirmwareVersionMismatchException("Assumed lock firmware version ($expectedLockVersion) did not match actual firmware version on lock ($actualLockVersion)")
        }
        // Hardware versions must match exactly, while product IDs are compared after uppercasing,
        // so "0a1f" and "0A1F" count as equal.
        if (device.hardwareVersion != firmware.hardwareSemanticVersion || device.hexProductId.uppercase() != firmware.hexProductId.uppercase()) {
            throw HardwareInfoMismatchException("Mismatching hardwareVersion/productId between lock and candidate firmware (lock: {${device.hardwareVersion}, ${device.hexProductId}}, firmware: {${firmware.hardwareSemanticVersion}, ${firmware.hexProductId}}).")
        }
    }

    lateinit var firmware: Firmware
}
