/*
 * Stores and reads systems, sites, locks and updaters in a Realm database, converting between the
 * app's Accentra model objects and Realm entities through RealmConverter. Each public suspend
 * method opens its own Realm from the provider, runs one query or transaction, logs and swallows
 * any caught error, and then closes the Realm. Saves go through the inner Realm.Transaction
 * classes, which insert or update rows by id. A system save cascades into its sites, and each site
 * into its locks and updaters, all inside the single transaction opened by the outermost save.
 * Site rows are keyed by the string systemId_siteId rather than by the site id alone.
 */
package com.welvivo.multifamconftool.storage

import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.AccentraSite
import com.welvivo.multifamconftool.model.AccentraSystem
import com.welvivo.multifamconftool.model.AccentraUpdater
import com.welvivo.multifamconftool.util.StringUtils.getEmptyIfNull
import com.welvivo.multifamconftool.util.StringUtils.isNullOrEmpty
import io.realm.Realm
import io.realm.RealmList
import io.realm.kotlin.createObject
import timber.log.Timber

/**
 * No Realm instance is kept as a field; every call takes a fresh one from realmProvider and closes
 * it before returning.
 */
class RealmDatabaseService(private val realmProvider: RealmProvider) : DatabaseService {

    private fun openRealm(): Realm = realmProvider.get()

    /**
     * The transaction is opened and committed by hand, so if any delete throws, the commit is
     * skipped and the public clearData must cancel the still-open transaction.
     */
    private fun clearData(realm: Realm) {
        Timber.i("Clearing Data")
        realm.beginTransaction()
        realm.delete(RealmLock::class.java)
        realm.delete(RealmUpdater::class.java)
        realm.delete(RealmSite::class.java)
        realm.delete(RealmSystem::class.java)
        realm.commitTransaction()
    }

    override suspend fun clearData() {
        val realm = openRealm()
        try {
            clearData(realm)
        } catch (e: Exception) {
            // Checking isInTransaction avoids calling cancelTransaction when the failure happened
            // before beginTransaction or after the commit.
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            Timber.e(e)
        }
        // Close sits after the try/catch, so it runs both on success and after a caught Exception.
        realm.close()
    }

    /**
     * Deletes every stored RealmSystem whose id is absent from the given list; for example, stored
     * ids 1, 2 and 3 with a list holding only 2 deletes 1 and 3. The query removes only
     * RealmSystem rows, not the sites, locks or updaters they referenced.
     */
    override suspend fun clearSystemsNotInList(systems: List<AccentraSystem>) {
        val realm = openRealm()
        try {
            realm.beginTransaction()
            realm
                .where(RealmSystem::class.java)
                .not()
                .`in`("id", systems.map { it.id }.toTypedArray())
                .findAll().deleteAllFromRealm()
            realm.commitTransaction()
        } catch (e: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            Timber.e(e)
        }
        realm.close()
    }

    /**
     * Returns the first RealmLock whose id matches, or null when the realm is null or nothing
     * matches; the Realm object it returns is only valid while that realm stays open.
     */
    private fun getLock(realm: Realm?, id: String): RealmLock? {
        if (realm == null) {
            return null
        }
        val results = realm.where(RealmLock::class.java).equalTo("id", id).findAll()
        return if (results != null && !results.isEmpty()) {
            results[0]
        } else {
            Timber.v("getLock results empty %s", id)
            null
        }
    }

    /**
     * Grab the first lock in the realm that contains an id equal to the query id.
     * @return a stored AccentraLock in the Realm, or null if it doesn't exist in realm.
     */
    private fun fetchLock(realm: Realm?, id: String): AccentraLock? {
        return getLock(realm, id)?.let {
            Timber.v("fetchLock2 realmLock: %s", it)
            val converted = RealmConverter.convert(it)
            Timber.v("fetchLock2 converted: %s", converted)
            converted
        } ?: run {
            Timber.v("fetchLock2 null %s", id)
            return null
        }
    }

    /**
     * Any Exception during lookup or conversion is logged and turned into null, so callers see a
     * failure the same way as a missing lock.
     */
    override suspend fun fetchLock(id: String): AccentraLock? {
        Timber.v("fetchLock %s", id)
        val realm = openRealm()
        val lock = try {
            fetchLock(realm, id)
        } catch (e: Exception) {
            Timber.e(e, "Error fetching lock from local storage.")
            null
        }
        // The Realm is closed only after RealmConverter has built the AccentraLock, so the
        // conversion reads the RealmLock while it is still valid.
        realm.close()
        return lock
    }

    private fun saveLock(realm: Realm?, systemId: Long, siteId: Long, lock: AccentraLock) {
        if (realm == null) {
            return
        }
        Timber.v("Attempting to persist lock %s", lock)
        // executeTransaction commits when the transaction's execute returns normally and cancels
        // it if execute throws, then rethrows to the public saveLock, which logs it.
        realm.executeTransaction(PersistLockTransaction(systemId, siteId, lock))
    }

    override suspend fun saveLock(systemId: Long, siteId: Long, lock: AccentraLock) {
        val realm = openRealm()
        try {
            saveLock(realm, systemId, siteId, lock)
        } catch (e: Exception) {
            Timber.e(e, "Error while saving lock %s", lock)
        }
        realm.close()
    }

    /**
     * Maps a null Long to -1 for Realm fields that are stored as non-null, e.g. a null counter is
     * saved as -1.
     */
    fun Long?.defaultIfNull(): Long {
        return this ?: -1
    }

    /**
     * Same -1 default for Int fields such as pinSize and the pin attempt limits.
     */
    fun Int?.defaultIfNull(): Int {
        return this ?: -1
    }

    private fun getUpdater(realm: Realm?, id: String): RealmUpdater? {
        if (realm == null) {
            return null
        }
        val results = realm.where(RealmUpdater::class.java).equalTo("id", id).findAll()
        return if (results != null && !results.isEmpty()) results[0] else null
    }

    private fun fetchUpdater(realm: Realm?, id: String): AccentraUpdater? {
        return getUpdater(realm, id)?.let { RealmConverter.convert(it) }
    }

    /**
     * Unlike fetchLock, this catches Throwable, so Errors thrown during the read are also logged
     * and turned into null.
     */
    override suspend fun fetchUpdater(id: String): AccentraUpdater? {
        val realm = openRealm()
        val updater =
            try {
                fetchUpdater(realm, id)
            } catch (e: Throwable) {
                Timber.e(e, "Error while fetching updater %s", id)
                null
            }
        realm.close()
        return updater
    }

    private fun saveUpdater(
        realm: Realm?,
        systemId: Long,
        siteId: Long,
        updater: AccentraUpdater,
    ) {
        if (realm == null) {
            return
        }
        Timber.v("Attempting to persist updater %s", updater)
        realm.executeTransaction(PersistUpdaterTransaction(systemId, siteId, updater))
    }

    override suspend fun saveUpdater(systemId: Long, siteId: Long, updater: AccentraUpdater) {
        val realm = openRealm()
        try {
            saveUpdater(realm, systemId, siteId, updater)
        } catch (e: Throwable) {
            Timber.e(e)
        }
        realm.close()
    }

    /**
     * The key joins both ids with an underscore, e.g. system 12 and site 7 give "12_7", the same
     * format PersistSiteTransaction uses when it creates a site.
     */
    private fun getSite(realm: Realm?, systemId: Long, siteId: Long): RealmSite? {
        if (realm == null) {
            return null
        }
        val results =
            realm
                .where(RealmSite::class.java)
                .equalTo("primaryKey", "${systemId}_${siteId}")
                .findAll()
        return if (results != null && !results.isEmpty()) results[0] else null
    }

    private fun fetchSite(realm: Realm?, systemId: Long, siteId: Long): AccentraSite? {
        return getSite(realm, systemId, siteId)?.let { RealmConverter.convert(it) }
    }

    override suspend fun fetchSite(systemId: Long, siteId: Long): AccentraSite? {
        val realm = openRealm()
        val site =
            try {
                fetchSite(realm, systemId, siteId)
            } catch (e: Throwable) {
                Timber.e(e, "Error while fetching site %d", siteId)
                null
            }
        realm.close()
        return site
    }

    private fun saveSite(realm: Realm?, site: AccentraSite) {
        if (realm == null) {
            return
        }
        Timber.v("Attempting to persist site %s", site)
        realm.executeTransaction(PersistSiteTransaction(site))
    }

    override suspend fun saveSite(site: AccentraSite) {
        val realm = openRealm()
        try {
            saveSite(realm, site)
        } catch (e: Exception) {
            Timber.e(e, "Error while saving site %s", site)
        }
        realm.close()
    }

    private fun getSystem(realm: Realm?, id: Long): RealmSystem? {
        if (realm == null) {
            return null
        }
        val results = realm.where(RealmSystem::class.java).equalTo("id", id).findAll()
        return if (results != null && !results.isEmpty()) results[0] else null
    }

    private fun fetchSystem(realm: Realm?, id: Long): AccentraSystem? {
        return getSystem(realm, id)?.let { RealmConverter.convert(it) }
    }

    override suspend fun fetchSystem(id: Long): AccentraSystem? {
        val realm = openRealm()
        val system =
            try {
                fetchSystem(realm, id)
            } catch (e: Exception) {
                Timber.e(e, "Error while fetching system %d", id)
                null
            }
        // The Realm is closed inside also, after the converted system has been produced, and the
        // system value is returned unchanged.
        return system.also {
            realm.close()
        }
    }

    private fun saveSystem(realm: Realm?, system: AccentraSystem) {
        if (realm == null) {
            return
        }
        Timber.v("Attempting to persist system %s", system)
        realm.executeTransaction(PersistSystemTransaction(system))
    }

    override suspend fun saveSystem(system: AccentraSystem) {
        val realm = openRealm()
        try {
            saveSystem(realm, system)
        } catch (e: Exception) {
            Timber.e(e, "Error while saving system %s", system)
        }
        realm.close()
    }

    override suspend fun fetchSystems(): List<AccentraSystem> {
        val realm = openRealm()
        // The result is an empty list both when no systems are stored and when the query or
        // conversion throws.
        var systems: ArrayList<AccentraSystem> = arrayListOf()
        try {
            val results = realm.where(RealmSystem::class.java).findAll()
            if (results == null || results.isEmpty()) {
                // This early return must close the realm itself because it skips the close at the
                // end of the method.
                realm.close()
                return systems
            }
            for (system in results) {
                systems.add(RealmConverter.convert(system))
            }
        } catch (e: Exception) {
            Timber.e(e, "Error while fetching systems")
        }

        realm.close()

        return systems
    }

    /**
     * Each system is saved in its own transaction on the shared realm, so a failing system is
     * logged and skipped while systems saved before it stay committed and the loop continues.
     */
    override suspend fun saveSystems(systemList: List<AccentraSystem>) {
        val realm = openRealm()
        for (system in systemList) {
            try {
                saveSystem(realm, system)
            } catch (e: Exception) {
                Timber.e(e, "Error while saving systems %s", systemList)
            }
        }
        realm.close()
    }

    private inner class PersistLockTransaction(
        val systemId: Long,
        val siteId: Long,
        var lock: AccentraLock,
    ) : Realm.Transaction {

        /**
         * Inserts or updates one lock keyed by lock.id. It can be run by executeTransaction or
         * called directly inside another transaction, as PersistSiteTransaction does.
         */
        override fun execute(realm: Realm) {
            val id = lock.id
            var realmLock = getLock(realm, id)

            // A new RealmLock is created with lock.id as its primary key only when no stored lock
            // has that id.
            if (realmLock == null) {
                realmLock = realm.createObject(RealmLock::class.java, lock.id)
            }

            realmLock.description = getEmptyIfNull(lock.description)
            realmLock.name = lock.name
            realmLock.status = lock.status
            realmLock.lockType = lock.lockType
            realmLock.doorId = lock.doorId
            realmLock.doorGroupId = lock.doorGroupId?.let { lock.doorGroupId } ?: run { null }
            realmLock.counter = lock.counter.defaultIfNull()
            realmLock.pinSize = lock.pinSize.defaultIfNull()
            realmLock.maxFailedPinAttempts = lock.maxFailedPinAttempts.defaultIfNull()
            realmLock.maxGeneratedPinAttempts = lock.maxGeneratedPinAttempts.defaultIfNull()
            realmLock.seed = getEmptyIfNull(lock.seed)
            realmLock.lockGeneration = lock.generation?.name
            realmLock.productId = lock.productId
            realmLock.productType = lock.productType
            realmLock.hardwareVersion = lock.hardwareVersion?.toString()
            // When currentLockInformation is present, its door id and firmware version overwrite
            // the stored values only if they are non-null; otherwise the stored values stay. When
            // it is absent, the firmware comes from firmwareSemanticVersion, which may be null.
            lock.currentLockInformation?.let {
                it.currentDoorId?.let { id ->
                    realmLock.currentDoorId = it.currentDoorId.toShort()
                }

                it.currentFirmwareVersion?.let { currentFirmwareVersion ->
                    realmLock.currentFirmwareVersion = it.currentFirmwareVersion
                }
            } ?: run {
                realmLock.currentFirmwareVersion = lock.firmwareSemanticVersion?.toString()
            }
            realmLock.protocolVersion = lock.protocolVersion
            // A non-empty doorGroupIds list replaces groupIds and then returns early. A null or
            // empty list falls through and sets groupIds to an empty list.
            lock.doorGroupIds?.let {
                if (it.isNotEmpty()) {
                    val realmArray = RealmList<RealmShort>()

                    it.forEach {
                        // Each short is wrapped in its own managed RealmShort object, created in
                        // the same transaction, because the list holds Realm objects rather than
                        // raw values.
                        val number = realm.createObject<RealmShort>()
                        number.value = it
                        realmArray.add(number)
                    }

                    realmLock.groupIds = realmArray
                    return
                }
            }
            realmLock.groupIds = RealmList()
        }
    }

    private inner class PersistUpdaterTransaction(
        val systemId: Long,
        val siteId: Long,
        var updater: AccentraUpdater,
    ) : Realm.Transaction {

        /**
         * Inserts or updates one updater keyed by updater.id, following the same find-or-create
         * step as the lock transaction.
         */
        override fun execute(realm: Realm) {
            val id = updater.id
            var realmUpdater = getUpdater(realm, id)
            if (realmUpdater == null) {
                realmUpdater = realm.createObject(RealmUpdater::class.java, updater.id)
            }

            realmUpdater.description = getEmptyIfNull(updater.description)
            realmUpdater.name = getEmptyIfNull(updater.name)
            realmUpdater.status = updater.status
            realmUpdater.isLock = updater.isLock
            realmUpdater.updaterType = updater.updaterType
            realmUpdater.firmwareVersion = updater.firmwareVersion

            // A non-empty incoming downstream overwrites the stored one, while a null or empty
            // incoming value keeps what is stored and only replaces a null or empty stored value
            // with "". For example, stored "abc" with incoming null stays "abc".
            if (isNullOrEmpty(updater.downstream)) {
                if (isNullOrEmpty(realmUpdater.downstream)) {
                    realmUpdater.downstream = ""
                }
            } else {
                realmUpdater.downstream = getEmptyIfNull(updater.downstream)
            }
            // Upstream follows the same keep-or-overwrite rule as downstream.
            if (isNullOrEmpty(updater.upstream)) {
                if (isNullOrEmpty(realmUpdater.upstream)) {
                    realmUpdater.upstream = ""
                }
            } else {
                realmUpdater.upstream = getEmptyIfNull(updater.upstream)
            }
            Timber.v("Persisted Updater: %s", realmUpdater)
        }
    }

    private inner class PersistSiteTransaction(var site: AccentraSite) :
        Realm.Transaction {

        /**
         * Finds or creates the site under its systemId_siteId key and then upserts its locks and
         * updaters inside the caller's transaction.
         */
        override fun execute(realm: Realm) {
            var realmSite =
                getSite(realm, site.system.id, site.id) ?: run {
                    realm.createObject<RealmSite>("${site.system.id}_${site.id}")
                }

            realmSite.id = site.id
            realmSite.name = site.name
            // A null or empty locks list leaves the site's stored lock links untouched. A
            // non-empty list clears them and relinks every lock in list order.
            site.locks?.let {
                if (it.isNotEmpty()) {
                    realmSite.locks.clear()
                    for (lock in it) {
                        Timber.v("site persisting lock: %s", lock)
                        // Calling execute directly runs the lock upsert inside the current
                        // transaction instead of opening a nested one.
                        PersistLockTransaction(site.system.id, site.id, lock)
                            .execute(realm)
                        // The lock is looked up again after the upsert so that the managed
                        // RealmLock, not the model object, is added to the site's list.
                        getLock(realm, lock.id)?.let { fullLock -> realmSite.locks.add(fullLock) }
                    }
                }
            }

            // Updaters follow the same rule as locks: null or empty keeps the existing links, and
            // a non-empty list rebuilds them.
            site.updaters?.let {
                if (it.isNotEmpty()) {
                    realmSite.updaters.clear()
                    for (updater in it) {
                        Timber.v("site persisting updater: %s", updater)
                        PersistUpdaterTransaction(site.system.id, site.id, updater).execute(realm)
                        getUpdater(realm, updater.id)?.let { realmUpdater ->
                            realmSite.updaters.add(realmUpdater)
                        }
                    }
                }
            }
            Timber.v("persisted %s", realmSite)
        }
    }

    private inner class PersistSystemTransaction(var system: AccentraSystem) :
        Realm.Transaction {

        /**
         * Finds or creates the system by id, then upserts each of its sites and links them to the
         * system within the same transaction.
         */
        override fun execute(realm: Realm) {
            var realmSystem =
                getSystem(realm, system.id)
                    ?: run { realm.createObject<RealmSystem>(system.id) }

            realmSystem.name = system.name
            // A null or empty sites list leaves the stored site links as they are; a non-empty
            // list clears them and relinks every site.
            system.sites?.let {
                if (it.isNotEmpty()) {
                    realmSystem.sites.clear()
                    for (site in it) {
                        Timber.v("system %s persisting site %s", system.id, site.id)
                        // Sets the site's back-reference on the caller's AccentraSite object so
                        // that PersistSiteTransaction builds its key from this system's id.
                        site.system = system
                        PersistSiteTransaction(site).execute(realm)
                        // The site is fetched with the same composite key the site transaction
                        // used, so the managed RealmSite is the one linked to the system.
                        getSite(realm, system.id, site.id)?.let { fullSite ->
                            realmSystem.sites.add(fullSite)
                        }
                    }
                }
            }
            realmSystem.isMobileBleEnabled = system.isMobileBleEnabled
        }
    }
}
