/*
 * Resets an AccentraUpdater through the shared ResettingUseCase flow, with the type fixed to
 * UPDATER_RESET. Unlike the configure path, it takes no configuration manager and no compatibility
 * flag.
 */
package com.welvivo.multifamconftool.seos.updater

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.model.AccentraUpdater
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.seos.ResettingUseCase
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.service.background.ReportUpdaterToAccentraUseCase

class ResetUpdaterUseCase : ResettingUseCase<AccentraUpdater> {
    constructor(seosUtil: SeosUtil, credentialManager: CredentialManager, analyticsManager: AnalyticsManager, reportUpdaterToAccentraUseCase: ReportUpdaterToAccentraUseCase) :
            super(seosUtil, credentialManager, analyticsManager, reportUpdaterToAccentraUseCase)

    override fun initialize(systemId: Long, siteId: Long, device: AccentraUpdater) {
        // This delegates to the base's underscore-named initializer rather than to an override
        // chain. Every reset started here therefore carries the UPDATER_RESET type.
        super._initialize(systemId, siteId, device, ConfigurationType.UPDATER_RESET)
    }
}
