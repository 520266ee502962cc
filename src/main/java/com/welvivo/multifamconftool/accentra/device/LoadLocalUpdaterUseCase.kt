/*
 * Ties the generic local loader to the database's updater lookup, so loadLocal returns an
 * AccentraUpdater or null.
 */
package com.welvivo.multifamconftool.accentra.device

import com.welvivo.multifamconftool.model.AccentraUpdater
import com.welvivo.multifamconftool.storage.DatabaseService

class LoadLocalUpdaterUseCase(
    private val databaseService: DatabaseService
) : LoadLocalDeviceUseCase<AccentraUpdater>(databaseService::fetchUpdater)
