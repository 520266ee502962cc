/*
 * Prepares a first-generation lock credential through PresentableUseCase with prepareKeyWithRTC,
 * after initialize has recorded system, site and device under LOCK_UPDATE.
 */
package com.welvivo.multifamconftool.seos.lock.legacy

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.manager.LockCommandManager
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.seos.PresentableUseCase
import com.welvivo.multifamconftool.seos.SeosUtil

class Gen1UpdateLockTimeUseCase(
    seosUtil: SeosUtil,
    credentialManager: CredentialManager,
    analyticsManager: AnalyticsManager,
    private val lockCommandManager: LockCommandManager
) : PresentableUseCase<AccentraLock>(
    seosUtil,
    credentialManager,
    analyticsManager
) {

    fun initialize(
        systemId: Long,
        siteId: Long,
        device: AccentraLock
    ) {
        _initialize(systemId, siteId, device, ConfigurationType.LOCK_UPDATE)
    }

    override suspend fun onConfigureCredential() {
        super.onConfigureCredential()
        // Only the credential is passed, so whatever value is written into it is decided inside
        // LockCommandManager, not here.
        lockCommandManager.prepareKeyWithRTC(issuedCredential.credential)
    }
}
