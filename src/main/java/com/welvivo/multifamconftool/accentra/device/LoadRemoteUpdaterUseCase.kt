/*
 * Builds the generic remote-device loader for AccentraUpdater by passing the service's getUpdater
 * and the database's saveUpdater and fetchUpdater as its three functions.
 */
package com.welvivo.multifamconftool.accentra.device

import com.welvivo.multifamconftool.model.AccentraUpdater
import com.welvivo.multifamconftool.service.MultiFamilyService
import com.welvivo.multifamconftool.storage.DatabaseService

class LoadRemoteUpdaterUseCase(
    private val databaseService: DatabaseService,
    private val multiFamilyService: MultiFamilyService
) : LoadRemoteDeviceUseCase<AccentraUpdater>(
    multiFamilyService::getUpdater,
    databaseService::saveUpdater,
    databaseService::fetchUpdater
)
