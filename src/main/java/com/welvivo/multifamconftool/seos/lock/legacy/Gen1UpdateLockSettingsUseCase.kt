/*
 * Writes the default lock settings to a first-generation lock through PresentableUseCase, which,
 * unlike the reading and reset cases, is built without ReportLockToAccentraUseCase. initialize
 * records the context under LOCK_UPDATE, and onConfigureCredential loads the stored settings into
 * the issued credential.
 */
package com.welvivo.multifamconftool.seos.lock.legacy

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.manager.LockCommandManager
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.seos.PresentableUseCase
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.storage.LockSettingStorageService

class Gen1UpdateLockSettingsUseCase(
    seosUtil: SeosUtil,
    credentialManager: CredentialManager,
    analyticsManager: AnalyticsManager,
    private val settingStorageService: LockSettingStorageService,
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
        // Settings are fetched each time the credential is configured, so storage changes made
        // before that point are picked up.
        val lockSetting = settingStorageService.fetchDefaultSettings()
        lockCommandManager.prepareKeyWithLockSettings(issuedCredential.credential, lockSetting)
    }
}
