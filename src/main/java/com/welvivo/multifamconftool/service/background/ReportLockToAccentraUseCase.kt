/*
 * Adapts the shared reporting use case to lock records by handing it the lock getter, the client's
 * lock update call and the database lock save as bound references, together with the report state
 * LiveData.
 */
package com.welvivo.multifamconftool.service.background

import androidx.lifecycle.MutableLiveData
import com.welvivo.multifamconftool.livedata.state.ReportState
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.service.MultiFamilyClient
import com.welvivo.multifamconftool.service.MultiFamilyService
import com.welvivo.multifamconftool.storage.DatabaseService

/**
 * Each reference is bound to the instance passed in here, so the base class calls through these
 * exact service objects.
 */
class ReportLockToAccentraUseCase(
    reportState: MutableLiveData<ReportState>,
    private val multiFamilyService: MultiFamilyService,
    private val multiFamilyClient: MultiFamilyClient,
    private val databaseService: DatabaseService
) : ReportableUseCase<AccentraLock>(
    reportState,
    multiFamilyService::getLock,
    multiFamilyClient::updateLock,
    databaseService::saveLock
)
