/*
 * Configures an Accentra lock through the shared configurable flow, fixing the configuration type
 * to LOCK_SETUP.
 */
package com.welvivo.multifamconftool.seos.lock

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.ConfigurationManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.seos.ConfigurableUseCase
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.service.background.ReportLockToAccentraUseCase

/**
 * All dependencies go straight to ConfigurableUseCase, with reportLockToAccentraUseCase supplied
 * as its reportableUseCase argument.
 */
class ConfigureLockUseCase(
    seosUtil: SeosUtil,
    credentialManager: CredentialManager,
    configurationManager: ConfigurationManager,
    analyticsManager: AnalyticsManager,
    reportLockToAccentraUseCase: ReportLockToAccentraUseCase
) : ConfigurableUseCase<AccentraLock>(
    seosUtil = seosUtil,
    credentialManager = credentialManager,
    analyticsManager = analyticsManager,
    configurationManager = configurationManager,
    reportableUseCase = reportLockToAccentraUseCase
) {

    /**
     * The caller's compatibility mode flag is passed on unchanged; only the configuration type is
     * chosen here.
     */
    override fun initialize(
        systemId: Long,
        siteId: Long,
        device: AccentraLock,
        useCompatibilityMode: Boolean
    ) {
        super.initialize(systemId, siteId, device, ConfigurationType.LOCK_SETUP, useCompatibilityMode)
    }
}
