/*
 * Drives a lock update on an AccentraLock through the ConfigurableUseCase flow, whose base class
 * also receives a ConfigurationManager and a ReportLockToAccentraUseCase. initialize fixes the
 * configuration type to LOCK_UPDATE and passes the compatibility-mode flag through unchanged. The
 * only behaviour this class adds is a result check that runs after the base class verifies the
 * response.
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

class UpdateLockUseCase constructor(
    seosUtil: SeosUtil,
    credentialManager: CredentialManager,
    analyticsManager: AnalyticsManager,
    configurationManager: ConfigurationManager,
    reportLockToAccentraUseCase: ReportLockToAccentraUseCase,
): ConfigurableUseCase<AccentraLock>(
    seosUtil,
    credentialManager,
    analyticsManager,
    configurationManager,
    reportLockToAccentraUseCase) {

    override fun initialize(
        systemId: Long,
        siteId: Long,
        device: AccentraLock,
        useCompatibilityMode: Boolean,
    ) {
        super.initialize(
            systemId,
            siteId,
            device,
            ConfigurationType.LOCK_UPDATE,
            useCompatibilityMode)
    }

    override suspend fun onVerifyingResponse() {
        super.onVerifyingResponse()
        // Runs only after the base verification returns, so any check in the base class comes
        // before this result check.
        verifySodaResult()
    }
}
