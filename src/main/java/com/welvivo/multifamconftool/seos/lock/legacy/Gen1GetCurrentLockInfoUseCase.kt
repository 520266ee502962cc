/*
 * Reads the current information from a first-generation lock through the credential flow of
 * PresentableUseCase, and publishes the lock as a one-shot Event when the read succeeds.
 * initialize must run first to record the system, site and device under LOCK_UPDATE.
 * onConfigureCredential loads the GET_CURRENT_LOCK_INFO command into the issued credential, and
 * onVerifyingResponse reads the reply back through LockCommandManager. A collector must read
 * currentLock before the response is verified, because the emit goes to the flow created by the
 * most recent read.
 */
package com.welvivo.multifamconftool.seos.lock.legacy

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.livedata.Event
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.manager.LockCommandManager
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.seos.LockCommand
import com.welvivo.multifamconftool.seos.PresentableUseCase
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.service.background.ReportLockToAccentraUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import timber.log.Timber

class Gen1GetCurrentLockInfoUseCase(
    seosUtil: SeosUtil,
    reportLockToAccentraUseCase: ReportLockToAccentraUseCase,
    credentialManager: CredentialManager,
    analyticsManager: AnalyticsManager,
    private val lockCommandManager: LockCommandManager
) : PresentableUseCase<AccentraLock>(
    seosUtil,
    credentialManager,
    analyticsManager,
    reportLockToAccentraUseCase
) {
    // TODO: Why not define cold flow directly?
    private lateinit var _currentLockInfo: MutableSharedFlow<Event<AccentraLock>>

    // Each access replaces the backing flow with a fresh one.
    val currentLock: SharedFlow<Event<AccentraLock>>
        get() = MutableSharedFlow<Event<AccentraLock>>().also {
            // Collectors of flows from earlier reads get no further events, since only this newest
            // flow is emitted to.
            _currentLockInfo = it
        }

    fun initialize(
        systemId: Long,
        siteId: Long,
        device: AccentraLock
    ) {
        _initialize(systemId, siteId, device, ConfigurationType.LOCK_UPDATE)
    }

    override suspend fun onConfigureCredential() {
        super.onConfigureCredential()
        lockCommandManager.prepareKeyWithCommand(issuedCredential.credential, LockCommand.GET_CURRENT_LOCK_INFO)
    }

    override suspend fun onVerifyingResponse() {
        super.onVerifyingResponse()
        // A null result emits nothing; any non-null result only gates the emit, because the event
        // carries the device rather than the information read.
        val information = lockCommandManager.readCurrentLockInformation(device, issuedCredential.credential)
        Timber.d("CurrentLockInfo, gen1 read $information")
        if(information != null)
            // The flow has no replay, so an event emitted while nobody collects is lost.
            _currentLockInfo.emit(Event(device))
    }
}
