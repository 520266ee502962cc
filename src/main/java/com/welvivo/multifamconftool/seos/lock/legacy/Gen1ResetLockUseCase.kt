/*
 * Factory-resets a first-generation lock through the credential flow of ResettingUseCase.
 * initialize records system, site and device under LOCK_UPDATE, and onConfigureCredential loads
 * the FACTORY_RESET command into the issued credential after the base setup.
 */
package com.welvivo.multifamconftool.seos.lock.legacy

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.manager.LockCommandManager
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.seos.LockCommand
import com.welvivo.multifamconftool.seos.ResettingUseCase
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.service.background.ReportLockToAccentraUseCase

class Gen1ResetLockUseCase(
    seosUtil: SeosUtil,
    credentialManager: CredentialManager,
    analyticsManager: AnalyticsManager,
    reportLockToAccentraUseCase: ReportLockToAccentraUseCase,
    private val lockCommandManager: LockCommandManager
) : ResettingUseCase<AccentraLock>(
    seosUtil,
    credentialManager,
    analyticsManager,
    reportLockToAccentraUseCase
) {

    override fun initialize(
        systemId: Long,
        siteId: Long,
        device: AccentraLock
    ) {
        _initialize(systemId, siteId, device, ConfigurationType.LOCK_UPDATE)
    }

    override suspend fun onConfigureCredential() {
        super.onConfigureCredential()
        lockCommandManager.prepareKeyWithCommand(issuedCredential.credential, LockCommand.FACTORY_RESET)
    }

    /**
     * Left empty, so after the reset no reply is read back from the lock and nothing is checked or
     * published here.
     */
    override suspend fun onVerifyingResponse() {
    }
}
