/*
 * Binds the shared configuration flow of ConfigurableUseCase to an AccentraLock update. The
 * constructor hands its five dependencies unchanged to the base class. Initialize then supplies
 * the configuration type itself, so callers pass only the system, site, device and compatibility
 * flag.
 */
package com.welvivo.multifamconftool.seos.lock.legacy

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.ConfigurationManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.seos.ConfigurableUseCase
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.service.background.ReportLockToAccentraUseCase

class Gen1UpdateLockUseCase : ConfigurableUseCase<AccentraLock> {
    constructor(
        seosUtil: SeosUtil,
        credentialManager: CredentialManager,
        analyticsManager: AnalyticsManager,
        configurationManager: ConfigurationManager,
        reportLockToAccentraUseCase: ReportLockToAccentraUseCase) :
        super(seosUtil, credentialManager, analyticsManager, configurationManager, reportLockToAccentraUseCase)

    override fun initialize(systemId: Long, siteId: Long, device: AccentraLock, useCompatibilityMode: Boolean) {
        // LOCK_UPDATE is fixed here, so every run started through this class is a lock update. The
        // caller's compatibility flag is forwarded by name.
        super.initialize(systemId, siteId, device, ConfigurationType.LOCK_UPDATE, useCompatibilityMode = useCompatibilityMode)
    }
}
