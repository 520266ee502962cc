/*
 * Holds the state for a screen showing one system's default site. load fetches the site in a
 * coroutine, sorts its locks and updaters by lowercase name, flags each lock's firmware and phone
 * support, and publishes lists through LiveData. The system id, site id and search text live in
 * the SavedStateHandle, so a recreated view model reloads the same system from init and reapplies
 * the last query. query stores new search text and refilters both lists against the cached site,
 * posting nothing until a load has filled that cache.
 */
package com.welvivo.multifamconftool.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.welvivo.multifamconftool.accentra.system.LoadDefaultSiteUseCase
import com.welvivo.multifamconftool.firmware.FirmwareManager
import com.welvivo.multifamconftool.livedata.state.LoadingState
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.AccentraSite
import com.welvivo.multifamconftool.model.AccentraUpdater
import com.welvivo.multifamconftool.service.PhoneCompatibilityService
import com.welvivo.multifamconftool.util.Preferences
import dispatch.android.viewmodel.DispatchViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import timber.log.Timber

class SiteViewModel(
    private val state: SavedStateHandle,
    private val loadDefaultSiteUseCase: LoadDefaultSiteUseCase,
    private val phoneCompatibilityService: PhoneCompatibilityService,
    private val firmwareManager: FirmwareManager,
    private val preferences: Preferences,
) : DispatchViewModel() {

    companion object {
        const val STATE_SYSTEM_ID = "system_id"
        const val STATE_SITE_ID = "site_id"
        const val STATE_QUERY_TEXT = "query_text"
    }

    private var _site: AccentraSite? = null
    val loadingState = MutableLiveData(LoadingState.IDLE)
    val site = MutableLiveData<AccentraSite>()
    var locks = MutableLiveData<List<AccentraLock>>()
    /**
     * Set by processSiteForUI when any lock's firmware version reports is2p2; a plain field, so it
     * reads false until a load has processed a site.
     */
    var has2p2Locks = false
    var updaters = MutableLiveData<List<AccentraUpdater>>()

    /**
     * Reloads only when both ids were saved; restoreSite uses only the system id and fetches its
     * default site again.
     */
    init {
        if (state.contains(STATE_SYSTEM_ID) && state.contains(STATE_SITE_ID)) {
            restoreSite()
        }
    }

    var systemId: Long?
        get() = state[STATE_SYSTEM_ID]
        set(value) = state.set(STATE_SYSTEM_ID, value)

    var siteId: Long?
        get() = state[STATE_SITE_ID]
        set(value) = state.set(STATE_SITE_ID, value)

    /**
     * Returns an empty string when nothing is saved, which the filters treat as show everything.
     */
    private var queryText: String
        get() = state[STATE_QUERY_TEXT] ?: ""
        set(value) = state.set(STATE_QUERY_TEXT, value)

    val phoneSupports2p2Locks: Boolean
        get() = phoneCompatibilityService.supports2p2Locks

    var hasShownPhoneNotCompatibleWith2p2LocksThisSession: Boolean
        get() = preferences.hasShownPhoneNotCompatibleWith2p2LocksThisSession()
        set(value) {
            preferences.setHasShownPhoneNotCompatibleWith2p2LocksWarningThisSession(value)
        }

    private fun restoreSite() {
        Timber.v("restoring site ${siteId} for system ${systemId}")
        load(systemId!!)
    }

    fun load(systemId: Long) {
        Timber.d("$this Load system %s - previous system: %s", systemId, this.systemId)
        // Reloading the same system keeps the query and the current lists while fetching; for
        // example, load(5) after load(5) keeps the query "a", but load(7) clears it.
        if (this.systemId == null || systemId != this.systemId) {
            // either not previously loaded or a different system
            // so clear any data from any previous system load
            queryText = ""
            _site = null
            locks.postValue(listOf())
            updaters.postValue(listOf())
        }
        viewModelScope.launch {
            try {
                loadingState.postValue(LoadingState.LOADING)
                val systemSite = loadDefaultSiteUseCase.load(systemId)
                // The ids are saved only after the use case returns, so a failed load leaves the
                // previous ids in the saved state.
                this@SiteViewModel.systemId = systemId
                siteId = systemSite.id
                _site = systemSite
                // Runs before site is posted, so the sorted and filtered lists are queued ahead of
                // the site itself.
                processSiteForUI(systemSite)
                site.postValue(systemSite)
            } catch (t: Exception) {
                loadingState.postValue(LoadingState.ERROR.withException(t))
                yield()
            } finally {
                // Runs after both success and failure, so loadingState returns to IDLE in either
                // case.
                loadingState.postValue(LoadingState.IDLE)
            }
        }
    }

    private fun processSiteForUI(site: AccentraSite) {
        // Reset first so the flag describes only the site now being processed.
        has2p2Locks = false
        // sort locks and cache helper values
        if (site.locks.size > 1) {
            // Sorts the site's own list in place; locks with a null name sort before named ones.
            site.locks.sortBy { lock ->
                lock.name?.lowercase()
            }
        }
        for (lock in site.locks) {
            lock.requiresFirmwareUpdate = firmwareManager.requiresFirmwareUpdate(lock)
            lock.supportedByPhone = phoneCompatibilityService.phoneSupportsLock(lock)
            val lockFirmwareSemVer = lock.firmwareSemanticVersion
            if (lockFirmwareSemVer != null && lockFirmwareSemVer.is2p2) {
                has2p2Locks = true
            }
        }
        Timber.d("site has 2p2 locks? %s", has2p2Locks)
        // sort updaters
        if (site.updaters.size > 1) {
            site.updaters.sortBy { updater ->
                updater.name?.lowercase()
            }
        }
        // Reapplies the saved query, so search text restored from saved state still filters the
        // new data.
        query(queryText) // query will update the locks and updaters liveData
    }

    fun query(queryText: String) {
        this.queryText = queryText
        filterLocks(queryText)
        filterUpdaters(queryText)
    }

    private fun filterLocks(queryText: String) {
        if (queryText.isEmpty()) {
            val site = _site
            if (site != null) {
                this.locks.postValue(site.locks)
            }
        } else {
            // Case-insensitive substring match: the query "Door" keeps "front door" and drops
            // locks with a null name.
            val locks = _site?.locks?.filter {
                it.name?.lowercase()?.contains(queryText.lowercase()) ?: false
            }
            if (locks != null) {
                this.locks.postValue(locks)
            }
        }
    }

    /**
     * Same matching and empty-query rule as filterLocks, applied to the updaters.
     */
    private fun filterUpdaters(queryText: String) {
        if (queryText.isEmpty()) {
            val site = _site
            if (site != null) {
                this.updaters.postValue(site.updaters)
            }
        } else {
            val updaters = _site?.updaters?.filter {
                it.name?.lowercase()?.contains(queryText.lowercase()) ?: false
            }
            if (updaters != null) {
                this.updaters.postValue(updaters)
            }
        }
    }
}
