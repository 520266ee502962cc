/*
 * Declares the suspend storage contract for systems, sites, locks and updaters. Systems are
 * fetched by numeric id, locks and updaters by string id, and locks and updaters are stored under
 * a system id and site id pair.
 */
package com.welvivo.multifamconftool.storage

import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.AccentraSite
import com.welvivo.multifamconftool.model.AccentraSystem
import com.welvivo.multifamconftool.model.AccentraUpdater

interface DatabaseService {

    suspend fun fetchSystems() : List<AccentraSystem>

    suspend fun fetchSystem(id: Long) : AccentraSystem?

    suspend fun saveSystem(system: AccentraSystem)

    suspend fun saveSystems(systemList: List<AccentraSystem>)

    suspend fun clearSystemsNotInList(systems: List<AccentraSystem>)

    suspend fun fetchSite(systemId: Long, siteId: Long): AccentraSite?

    suspend fun saveSite(site: AccentraSite)

    suspend fun fetchLock(id: String): AccentraLock?

    suspend fun saveLock(systemId: Long, siteId: Long, lock: AccentraLock)

    /**
     * Reads both ids from the lock's site and that site's system, so both links must be set first;
     * e.g. site 7 of system 3 saves under (3, 7).
     */
    suspend fun saveLock(lock: AccentraLock) {
        this.saveLock(lock.site.system.id, lock.site.id, lock)
    }

    suspend fun fetchUpdater(id: String): AccentraUpdater?

    suspend fun saveUpdater(systemId: Long, siteId: Long, updater: AccentraUpdater)

    /**
     * Same id lookup as saveLock(lock), applied to updaters.
     */
    suspend fun saveUpdater(updater: AccentraUpdater) {
        this.saveUpdater(updater.site.system.id, updater.site.id, updater)
    }

    suspend fun clearData()
}
