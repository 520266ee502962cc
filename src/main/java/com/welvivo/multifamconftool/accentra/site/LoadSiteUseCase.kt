/*
 * Refreshes one site from the server while online, saves it and returns it; offline or on a null
 * reply it yields null.
 */
package com.welvivo.multifamconftool.accentra.site

import com.welvivo.multifamconftool.manager.AsyncRequestsManager
import com.welvivo.multifamconftool.model.AccentraSite
import com.welvivo.multifamconftool.storage.DatabaseService
import com.welvivo.multifamconftool.util.NetworkUtil
import dispatch.core.withIO

class LoadSiteUseCase(
    private val asyncRequestsManager: AsyncRequestsManager,
    private val networkUtil: NetworkUtil,
    private val databaseService: DatabaseService
) {
    suspend fun load(accentraSite: AccentraSite): AccentraSite? {
        if (networkUtil.isNetworkConnected()) {
            return withIO {
                val updatedAccentraSite = asyncRequestsManager.loadSite(accentraSite.system.id, accentraSite.id)
                updatedAccentraSite ?: return@withIO null
                // Puts the caller's system object onto the loaded site before saving, so both the
                // stored and the returned site carry it.
                updatedAccentraSite.system = accentraSite.system
                databaseService.saveSite(updatedAccentraSite)
                updatedAccentraSite
            }
        }
        // Offline, nothing is read from the database.
        return null
    }
}
