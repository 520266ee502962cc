/*
 * Runs a lock update on an AccentraLock through the PresentableUseCase flow, with a
 * time-preparation step added to credential configuration and a result check added to response
 * verification. initialize must be called first, because it hands the system, site, device and
 * LOCK_UPDATE type to the base class. Each overridden hook calls super before doing its own work.
 */
package com.welvivo.multifamconftool.seos.lock

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.manager.LockCommandManager
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.seos.PresentableUseCase
import com.welvivo.multifamconftool.seos.SeosUtil

class UpdateLockTimeUseCase constructor(
    seosUtil: SeosUtil,
    credentialManager: CredentialManager,
    analyticsManager: AnalyticsManager,
    private val lockCommandManager: LockCommandManager,
): PresentableUseCase<AccentraLock>(
    seosUtil,
    credentialManager,
    analyticsManager) {

    fun initialize(
        systemId: Long,
        siteId: Long,
        device: AccentraLock) {
        super._initialize(
            systemId,
            siteId,
            device,
            ConfigurationType.LOCK_UPDATE)
    }

    override suspend fun onConfigureCredential() {
        super.onConfigureCredential()
        // Prepares the key from the credential in issuedCredential, and only once the base
        // configuration step has returned.
        lockCommandManager.prepareKeyWithSodaTime(issuedCredential.credential)
    }

    override suspend fun onVerifyingResponse() {
        super.onVerifyingResponse()
        verifySodaResult()
    }
}
