/*
 * Reads the current configuration from an Accentra lock and publishes that lock once the read is
 * verified. initialize fixes the system, site and device, with the LOCK_READ_CONFIG type. The
 * credential hook prepares a key carrying the GET_CURRENT_LOCK_INFO command. The verification hook
 * checks the response and emits the device on a shared flow. Both hooks run the PresentableUseCase
 * behaviour first, and callers should be collecting currentLock before the response is verified,
 * because the flow keeps no replay.
 */
package com.welvivo.multifamconftool.seos.lock

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.livedata.Event
import com.welvivo.multifamconftool.manager.ConfigurationManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.manager.LockCommandManager
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.ConfigurationScheme
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.seos.LockCommand
import com.welvivo.multifamconftool.seos.PresentableUseCase
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.service.background.ReportLockToAccentraUseCase

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class GetCurrentLockInfoUseCase(
    seosUtil: SeosUtil,
    credentialManager: CredentialManager,
    analyticsManager: AnalyticsManager,
    private val lockCommandManager: LockCommandManager,
    private val configurationManager: ConfigurationManager,
    reportLockToAccentraUseCase: ReportLockToAccentraUseCase

) : PresentableUseCase<AccentraLock>(seosUtil, credentialManager, analyticsManager, reportLockToAccentraUseCase) {

    fun initialize(systemId: Long, siteId: Long, device: AccentraLock) {
        _initialize(systemId, siteId, device, ConfigurationType.LOCK_READ_CONFIG)
    }

    override suspend fun onConfigureCredential() {
        super.onConfigureCredential()
        lockCommandManager.prepareSodaKeyWithCommand(
            issuedCredential.credential,
            LockCommand.GET_CURRENT_LOCK_INFO
        )
    }

    override suspend fun onVerifyingResponse() {
        super.onVerifyingResponse()

        verifySodaResult()
        val readConfig = ConfigurationScheme(
            issuedCredential.credential,
            configurationType,
            systemId.toString(),
            siteId.toString(),
            device
        )
        // A null result from verifyLockConfiguration ends this step quietly, so no event is
        // emitted and collectors see nothing.
        configurationManager.verifyLockConfiguration(readConfig) ?: return
        _currentLockInfo.emit(Event(device))
    }

    /**
     * Built with default settings, which means replay zero: an emit with no active collector is
     * simply lost.
     */
    private var _currentLockInfo: MutableSharedFlow<Event<AccentraLock>> = MutableSharedFlow()

    // Each access replaces the backing flow, so only the latest collector receives the result.
    val currentLock: SharedFlow<Event<AccentraLock>>
        get() {
            _currentLockInfo = MutableSharedFlow()
            return _currentLockInfo
        }
}
