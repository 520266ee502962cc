/*
 * Shows Accentra systems by publishing a list cached in the database and then a freshly loaded one
 * through LiveData. loadSystems moves loadingState from LOADING back to IDLE, passing through
 * ERROR when any step throws.
 */
package com.welvivo.multifamconftool.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.welvivo.multifamconftool.accentra.system.LoadSystemsUseCase
import com.welvivo.multifamconftool.livedata.state.LoadingState
import com.welvivo.multifamconftool.model.AccentraSystem
import com.welvivo.multifamconftool.storage.DatabaseService

import dispatch.android.viewmodel.DispatchViewModel

import java.util.Locale

import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class SystemsViewModel(
        private val state: SavedStateHandle,
        private val loadSystemsUseCase: LoadSystemsUseCase,
        private val databaseService: DatabaseService
) : DispatchViewModel() {
    val loadingState = MutableLiveData(LoadingState.IDLE)
    val systems = MutableLiveData<List<AccentraSystem>>(emptyList())

    fun loadSystems() {
        viewModelScope.launch {
            try {
                loadingState.postValue(LoadingState.LOADING)
                // Cached rows appear before the slower refresh. Names are compared in lower case
                // and null names sort first, so null, "Alpha", "beta" keeps that order.
                systems.postValue(
                        databaseService
                                .fetchSystems()
                                .sortedBy { it.name?.lowercase(Locale.ROOT) }
                )
                val refreshedSystems = loadSystemsUseCase.load()
                val refreshedSystemsSorted =
                        refreshedSystems.sortedBy { it.name?.lowercase(Locale.ROOT) }
                // An empty refresh leaves the cached list on screen instead of clearing it.
                if (refreshedSystemsSorted.isNotEmpty()) {
                    systems.postValue(refreshedSystemsSorted)
                }
            } catch (e: Exception) {
                loadingState.postValue(LoadingState.ERROR.withException(e))
                // postValue keeps only the latest pending value, so yielding before finally posts
                // IDLE gives ERROR a chance to reach observers.
                yield()
            } finally {
                loadingState.postValue(LoadingState.IDLE)
            }
        }
    }
}
