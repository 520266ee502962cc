/*
 * Fetches the system list from the server on the IO dispatcher, but only when connected. It then
 * makes the local database and the memoizer match that list. When offline, it returns an empty
 * list and leaves storage and the memoizer untouched.
 */
package com.welvivo.multifamconftool.accentra.system

import com.welvivo.multifamconftool.manager.AsyncRequestsManager
import com.welvivo.multifamconftool.model.AccentraSystem
import com.welvivo.multifamconftool.storage.DatabaseService
import com.welvivo.multifamconftool.util.NetworkUtil
import com.welvivo.multifamconftool.util.SystemsMemoizer
import dispatch.core.withIO

class LoadSystemsUseCase(
    private val asyncRequestsManager: AsyncRequestsManager,
    private val networkUtil: NetworkUtil,
    private val databaseService: DatabaseService,
    private val systemsMemoizer: SystemsMemoizer
) {

    suspend fun load(): List<AccentraSystem> {
        return if(networkUtil.isNetworkConnected()) {
            withIO {
                asyncRequestsManager.loadSystems().also {
                    // Stored systems absent from the fetched list are removed before saving, so
                    // the database ends up holding exactly the server's systems.
                    databaseService.clearSystemsNotInList(it)
                    databaseService.saveSystems(it)
                    systemsMemoizer.currentSystems = it
                }
            }
        } else {
            // Offline callers get an empty list, not the systems already stored in the database.
            listOf()
        }
    }

}
