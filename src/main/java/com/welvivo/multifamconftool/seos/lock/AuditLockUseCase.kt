/*
 * Runs a lock read-all session and collects the lock's audit events. Callers call initialize
 * first, which sets up the base flow with LOCK_READ_ALL and empties entries left from an earlier
 * run. During response verification a SODA result check is added to the base checks. Once
 * verified, the audit events read from the issued credential are turned into Gen2 entries and
 * appended.
 */
package com.welvivo.multifamconftool.seos.lock

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.AuditEntry
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.model.Gen2AuditEntry
import com.welvivo.multifamconftool.seos.PresentableUseCase
import com.welvivo.multifamconftool.seos.SeosUtil

import okhttp3.internal.toImmutableList

class AuditLockUseCase(
    private val seosUtil: SeosUtil,
    credentialManager: CredentialManager,
    analyticsManager: AnalyticsManager
) : PresentableUseCase<AccentraLock>(
    seosUtil = seosUtil,
    credentialManager = credentialManager,
    analyticsManager = analyticsManager
) {

    private val _auditEntries: MutableList<AuditEntry> = mutableListOf()

    /**
     * Hands out a read-only copy, so callers never change the collected list.
     */
    val auditEntries: List<AuditEntry> get() = _auditEntries.toImmutableList()

    fun initialize(systemId: Long, siteId: Long, device: AccentraLock) {
        _initialize(systemId, siteId, device, ConfigurationType.LOCK_READ_ALL)
        _auditEntries.clear()
    }

    override suspend fun onVerifyingResponse() {
        super.onVerifyingResponse()
        verifySodaResult()
    }

    override suspend fun onVerified() {
        super.onVerified()
        _auditEntries += Gen2AuditEntry.fromList(seosUtil.getSodaAuditEvents(issuedCredential.credential))
    }

}
