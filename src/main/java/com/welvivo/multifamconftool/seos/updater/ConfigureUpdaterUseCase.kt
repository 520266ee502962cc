/*
 * Configures an AccentraUpdater through the shared ConfigurableUseCase flow, with the type fixed
 * to UPDATER_SETUP. It overrides presentation so that the flow finishes when the issued credential
 * shows key activity. Initialize must run, and the base must have recorded a baseline counter,
 * before onPresent is called.
 */
package com.welvivo.multifamconftool.seos.updater

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.livedata.state.PresentationStep
import com.welvivo.multifamconftool.manager.ConfigurationManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.model.AccentraUpdater
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.seos.ConfigurableUseCase
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.service.background.ReportUpdaterToAccentraUseCase

import kotlinx.coroutines.flow.Flow

import timber.log.Timber

class ConfigureUpdaterUseCase : ConfigurableUseCase<AccentraUpdater> {

    /**
     * Kept so onPresent can call waitForKeyUsage on the same SeosUtil instance that was passed to
     * the base class.
     */
    private val seosUtil: SeosUtil

    constructor(
        seosUtil: SeosUtil,
        credentialManager: CredentialManager,
        analyticsManager: AnalyticsManager,
        configurationManager: ConfigurationManager,
        reportUpdaterToAccentraUseCase: ReportUpdaterToAccentraUseCase) :
            super(seosUtil, credentialManager, analyticsManager, configurationManager, reportUpdaterToAccentraUseCase) {
        this.seosUtil = seosUtil
    }

    override fun initialize(systemId: Long, siteId: Long, device: AccentraUpdater, useCompatibilityMode: Boolean) {
        super.initialize(systemId, siteId, device, ConfigurationType.UPDATER_SETUP, useCompatibilityMode)
    }

    override suspend fun onPresent(): Flow<PresentationStep> {
        Timber.v("%s onPresent()",this)
        // The baseline is logged before waiting so the starting counter for this key appears in
        // the trace.
        Timber.d("Using baseline counter %d to watch for activity on key %s", baselineCredentialCounter, issuedCredential.credential)
        // The !! throws a NullPointerException if no baseline counter was recorded before
        // presentation. The returned flow comes straight from waitForKeyUsage, bounded by the
        // inherited timeout.
        return seosUtil.waitForKeyUsage(issuedCredential.credential, timeout, baselineCredentialCounter!!, true)
    }

}
