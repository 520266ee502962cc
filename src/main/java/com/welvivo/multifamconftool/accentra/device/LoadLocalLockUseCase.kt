/*
 * Ties the generic local loader to the database's lock lookup, so loadLocal returns an
 * AccentraLock or null.
 */
package com.welvivo.multifamconftool.accentra.device

import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.storage.DatabaseService

class LoadLocalLockUseCase(
    private val databaseService: DatabaseService
) : LoadLocalDeviceUseCase<AccentraLock>(databaseService::fetchLock)
