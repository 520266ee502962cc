/*
 * Adds reset-specific steps to the presentation flow. Once verified, the device is marked as
 * needing configuration again. Handling a verifying response also calls verifySodaResult.
 */
package com.welvivo.multifamconftool.seos

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.service.background.ReportableUseCase

abstract class ResettingUseCase<T : ConfigurableResource> (
    seosUtil: SeosUtil,
    credentialManager: CredentialManager,
    analyticsManager: AnalyticsManager,
    reportableUseCase: ReportableUseCase<T>? = null
) : PresentableUseCase<T>(seosUtil, credentialManager, analyticsManager,reportableUseCase) {

    abstract fun initialize(systemId: Long, siteId: Long, device: T)

    /**
     * The status is set after super.onVerified() returns, so it replaces any status the parent
     * step assigned.
     */
    override suspend fun onVerified() {
        super.onVerified()
        // A reset device has to be configured again
        device.status = "PENDING_CONFIGURATION"
    }

    override suspend fun onVerifyingResponse() {
        super.onVerifyingResponse()
        verifySodaResult()
    }

}
