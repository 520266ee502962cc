/*
 * Adapts the shared reporting use case to updater records by handing it the updater getter, the
 * client's updater update call and the database updater save as bound references, together with
 * the report state LiveData.
 */
package com.welvivo.multifamconftool.service.background

import androidx.lifecycle.MutableLiveData
import com.welvivo.multifamconftool.livedata.state.ReportState
import com.welvivo.multifamconftool.model.AccentraUpdater
import com.welvivo.multifamconftool.service.MultiFamilyClient
import com.welvivo.multifamconftool.service.MultiFamilyService
import com.welvivo.multifamconftool.storage.DatabaseService

/**
 * Apart from the updater type and its three methods, this is the same as the lock use case, with
 * reportState passed straight through rather than stored.
 */
class ReportUpdaterToAccentraUseCase(
    reportState: MutableLiveData<ReportState>,
    private val multiFamilyService: MultiFamilyService,
    private val multiFamilyClient: MultiFamilyClient,
    private val databaseService: DatabaseService
) : ReportableUseCase<AccentraUpdater>(
    reportState,
    multiFamilyService::getUpdater,
    multiFamilyClient::updateUpdater,
    databaseService::saveUpdater
)
