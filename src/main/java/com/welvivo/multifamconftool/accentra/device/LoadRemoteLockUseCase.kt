/*
 * Gives the remote loader the service's lock fetch and the database's lock save and lookup, so
 * loadRemote returns the lock as stored.
 */
package com.welvivo.multifamconftool.accentra.device

import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.service.MultiFamilyService
import com.welvivo.multifamconftool.storage.DatabaseService

class LoadRemoteLockUseCase(
    private val databaseService: DatabaseService,
    private val multiFamilyService: MultiFamilyService
) : LoadRemoteDeviceUseCase<AccentraLock>(
    multiFamilyService::getLock,
    databaseService::saveLock,
    databaseService::fetchLock
)
