/*
 * Configures and verifies a device: each step builds a ConfigurationScheme from the issued
 * credential, configuration type, system and site ids, device and an optional response version,
 * and hands it to the ConfigurationManager. initialize stores the compatibility flag before the
 * shared _initialize runs, and onError keeps any version a ProtocolMismatchException reports so
 * later schemes can carry it.
 */
package com.welvivo.multifamconftool.seos

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.ConfigurationManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.model.ConfigurationScheme
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.seos.exception.ProtocolMismatchException
import com.welvivo.multifamconftool.service.background.ReportableUseCase

abstract class ConfigurableUseCase<T: ConfigurableResource>(seosUtil: SeosUtil, credentialManager: CredentialManager, analyticsManager: AnalyticsManager, private val configurationManager: ConfigurationManager, reportableUseCase: ReportableUseCase<T>? = null): PresentableUseCase<T>(seosUtil, credentialManager, analyticsManager, reportableUseCase) {

    /**
     * Stays null until initialize runs; null counts as off when building a scheme and as false
     * when copied into an exception.
     */
    var useCompatibilityMode: Boolean? = null
    /**
     * Set only from a ProtocolMismatchException in onError and never cleared, so it persists into
     * later schemes.
     */
    var compatibilityModeVersion: String? = null

    protected open fun initialize(systemId: Long, siteId: Long, device: T, configurationType: ConfigurationType, useCompatibilityMode: Boolean) {
        this.useCompatibilityMode = useCompatibilityMode
        super._initialize(systemId, siteId, device, configurationType)
    }

    abstract fun initialize(systemId: Long, siteId: Long, device: T, useCompatibilityMode: Boolean = true)

    /**
     * Example: with the flag true and a stored version, the scheme carries that version; with the
     * flag false or null it carries null, even if a version was stored.
     */
    internal fun buildConfigurationScheme(): ConfigurationScheme {

        // The negotiated response version is only sent when compatibility mode is on
        val responseVersion = if (useCompatibilityMode == true) compatibilityModeVersion else null

        return ConfigurationScheme(
            issuedCredential.credential,
            configurationType,
            systemId.toString(),
            siteId.toString(),
            device,
            responseVersion
        )
    }

    override suspend fun onConfigureCredential() {
        super.onConfigureCredential()

        val configurationScheme = buildConfigurationScheme()
        configurationManager.prepareCredential(configurationScheme)
    }

    /**
     * The superclass handling runs first; the exception then gets the reported version and the
     * current flag for whoever handles it.
     */
    override suspend fun onError(e: Exception?) {
        super.onError(e)
        if (e is ProtocolMismatchException) {
            compatibilityModeVersion = e.responseVersion
            e.compatibilityMode = useCompatibilityMode ?: false
            e.compatibilityModeVersion = compatibilityModeVersion
        }
    }

    override suspend fun onVerified() {
        super.onVerified()
        device.status = "CONFIGURED"
    }

    /**
     * The scheme is rebuilt here rather than reused, so any version stored since configuring is
     * included.
     */
    override suspend fun onVerifyingResponse() {
        super.onVerifyingResponse()

        val configurationScheme = buildConfigurationScheme()
        configurationManager.verifyConfiguration(configurationScheme)
    }
}
