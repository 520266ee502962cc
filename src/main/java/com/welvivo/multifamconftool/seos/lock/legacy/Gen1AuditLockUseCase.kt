/*
 * Runs an audit of a legacy lock. initialize clears the collected entries, onReadyToPresent
 * prepares the audit manager with the issued credential, and onPresent turns the audit page stream
 * into a callback flow. Each page posts progress to auditState and adds its entries to a shared
 * list. On completion the whole list is posted to auditEntries. Cancellation and errors both
 * cancel the audit in the manager.
 */
package com.welvivo.multifamconftool.seos.lock.legacy

import androidx.lifecycle.MutableLiveData
import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.livedata.state.AuditState
import com.welvivo.multifamconftool.livedata.state.Idle
import com.welvivo.multifamconftool.livedata.state.InProgress
import com.welvivo.multifamconftool.livedata.state.PresentationStep
import com.welvivo.multifamconftool.manager.AuditManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.AuditEntry
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.seos.PresentableUseCase
import com.welvivo.multifamconftool.seos.SeosUtil
import dispatch.core.withIO
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Audit use case for legacy (Gen1) locks.
 */
class Gen1AuditLockUseCase(
    seosUtil: SeosUtil,
    credentialManager: CredentialManager,
    analyticsManager: AnalyticsManager,
    private val auditManager: AuditManager
): PresentableUseCase<AccentraLock>(seosUtil, credentialManager, analyticsManager) {

    /**
     * The caller sets these; while either is null its updates are skipped, because every post uses
     * a safe call.
     */
    var auditEntries: MutableLiveData<List<AuditEntry>>? = null
    var auditState: MutableLiveData<AuditState>? = null

    /**
     * Collects entries across all pages of one audit and is cleared only in initialize, so
     * presenting again without initialize adds to the earlier run's entries.
     */
    val _auditEntries: MutableList<AuditEntry> = ArrayList()

    fun initialize(systemId: Long,
                   siteId: Long,
                   device: AccentraLock) {
        super._initialize(systemId, siteId, device, ConfigurationType.LOCK_UPDATE)
        _auditEntries.clear()
    }

    override suspend fun onReadyToPresent() {
        super.onReadyToPresent()
        withIO {
            auditManager.prepareForFirstPage().apply(issuedCredential)
        }
    }

    override suspend fun onPresent(): Flow<PresentationStep> = callbackFlow {
            var disposable: Disposable? = null
            withIO {
                disposable = auditManager
                    .getAuditPages(issuedCredential.credential, baselineCredentialCounter)
                    .doAfterTerminate {
                        // Runs after both completion and error, so the state goes back to Idle in
                        // either case.
                        auditState?.postValue(Idle())
                    }
                    .subscribe({
                        Timber.d("Handling audit page %d of %d", it.pageNumber, it.pageCount)
                        auditState?.postValue(InProgress(it.pageNumber, it.pageCount))
                        _auditEntries.addAll(it.auditEntries)
                    },
                    {
                        // Closes the flow with this error, so the collector receives it as the
                        // failure.
                        this@callbackFlow.close(it)
                    },
                    {
                        // Posts a copy, so clearing the list later leaves the published value
                        // unchanged.
                        auditEntries?.postValue(_auditEntries.toList())
                        this@callbackFlow.close()
                    })
            }

        // Keeps the flow open until a subscription callback closes it; if the collector cancels
        // first, the subscription is disposed.
        awaitClose { disposable?.dispose() }
    }

    override fun onCancelled(e: CancellationException?) {
        super.onCancelled(e)
        auditManager.cancelAudit()
    }

    override suspend fun onError(e: Exception?) {
        super.onError(e)
        auditManager.cancelAudit()
        Timber.e(e, "error during audit")
    }
}
