/*
 * Lists a system's sites on the IO dispatcher. Online, it downloads them, stores the whole system
 * and reads it back. Offline, it falls back to the stored copy.
 */
package com.welvivo.multifamconftool.accentra.site

import com.welvivo.multifamconftool.manager.AsyncRequestsManager
import com.welvivo.multifamconftool.model.AccentraSite
import com.welvivo.multifamconftool.model.AccentraSystem
import com.welvivo.multifamconftool.storage.DatabaseService
import com.welvivo.multifamconftool.util.NetworkUtil
import dispatch.core.withIO

class LoadSitesUseCase(
    private val asyncRequestsManager: AsyncRequestsManager,
    private val networkUtil: NetworkUtil,
    private val databaseService: DatabaseService
) {
    suspend fun load(system: AccentraSystem): List<AccentraSite> = withIO {
        if (!networkUtil.isNetworkConnected()) {
            return@withIO loadLocalOnly(system)
        }

        system.sites = asyncRequestsManager.loadSites(system.id)

        databaseService.saveSystem(system)
        // The result is the list read back from the database, not the downloaded one. It throws if
        // the fetch finds no system with this id.
        return@withIO databaseService.fetchSystem(system.id)!!.sites
    }

    /**
     * Returns an empty list when no system with this id is stored.
     */
    suspend fun loadLocalOnly(system: AccentraSystem): List<AccentraSite> = withIO {
        databaseService.fetchSystem(system.id)?.sites ?: emptyList()
    }
}
