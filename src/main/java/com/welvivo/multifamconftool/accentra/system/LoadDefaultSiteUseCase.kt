/*
 * Resolves the one site that belongs to a system. When the network is up, it refreshes data from
 * the server. Otherwise it reads only the local database. The online path replaces the stored
 * system's sites with the server list and saves them. It then reloads the system, requires exactly
 * one site, and refreshes that site's details before returning the stored copy. Both paths throw
 * if the system is missing or if it does not have exactly one site.
 */
package com.welvivo.multifamconftool.accentra.system

import com.welvivo.multifamconftool.manager.AsyncRequestsManager
import com.welvivo.multifamconftool.model.AccentraSite
import com.welvivo.multifamconftool.model.AccentraSystem
import com.welvivo.multifamconftool.storage.DatabaseService
import com.welvivo.multifamconftool.util.NetworkUtil

class LoadDefaultSiteUseCase(
    private val asyncRequestsManager: AsyncRequestsManager,
    private val networkUtil: NetworkUtil,
    private val databaseService: DatabaseService
) {

    /**
     * Connectivity is checked once per call, and that single result decides which path runs.
     */
    suspend fun load(systemId: Long): AccentraSite = if (networkUtil.isNetworkConnected()) {
        loadOnline(systemId)
    } else {
        loadOffline(systemId)
    }

    /**
     * An empty list throws. So does a list with more than one site: sites with ids 3 and 7 throw
     * with "[3, 7]" in the message.
     */
    private fun List<AccentraSite>.assertOnlyOne(systemId: Long): AccentraSite = when {
        isEmpty() -> throw RuntimeException("System $systemId unexpectedly has zero sites.")
        size > 1 -> throw RuntimeException("System $systemId unexpectedly has more than one site: ${map{it.id}}.")
        else -> first()
    }

    private suspend fun loadOnline(systemId: Long): AccentraSite {
        val system = databaseService.fetchSystem(systemId) ?: throw RuntimeException("System $systemId not found")
        system.sites = asyncRequestsManager.loadSites(systemId)
        databaseService.saveSystem(system)
        // The site list is re-read after saving, so the id check runs on what the database
        // actually stored.
        val reloadedSystem: AccentraSystem = databaseService.fetchSystem(systemId)!!
        val defaultSiteId = reloadedSystem.sites.assertOnlyOne(systemId).id
        // The site is saved only when the server returned it; the stored copy is read back either way
        asyncRequestsManager.loadSite(systemId, defaultSiteId)?.let { site ->
            site.system = reloadedSystem
            databaseService.saveSite(site)
        }
        // The `!!` throws a NullPointerException if no stored site exists for this system and site
        // id.
        return databaseService.fetchSite(systemId, defaultSiteId)!!
    }

    /**
     * The offline path does no refresh, so the site comes from the sites last saved by the online
     * path.
     */
    private suspend fun loadOffline(systemId: Long): AccentraSite =
        (databaseService.fetchSystem(systemId) ?: throw RuntimeException("System null when fetching offline"))
            .sites.assertOnlyOne(systemId)

}
