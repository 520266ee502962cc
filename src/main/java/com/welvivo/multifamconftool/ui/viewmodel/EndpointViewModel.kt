/*
 * Runs endpoint operations (state check, install, credential update, revoke all) on IO coroutines
 * in viewModelScope and reports results and failures to the UI through the single endpointState
 * LiveData, using postValue because the work runs off the main thread. Only the install coroutine
 * is kept in job, so only installation can be cancelled.
 */
package com.welvivo.multifamconftool.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.seos.endpoint.EndpointState
import com.welvivo.multifamconftool.seos.endpoint.GetEndpointStateUseCase
import com.welvivo.multifamconftool.seos.endpoint.InstallEndpointUseCase
import com.welvivo.multifamconftool.seos.endpoint.RevokeAllCredentialsUseCase
import com.welvivo.multifamconftool.seos.endpoint.UpdateEndpointUseCase

import dispatch.core.launchIO

import kotlinx.coroutines.Job

class EndpointViewModel(
    private val analyticsManager: AnalyticsManager,
    private val getEndpointStateUseCase: GetEndpointStateUseCase,
    private val installEndpointUseCase: InstallEndpointUseCase,
    private val updateEndpointUseCase: UpdateEndpointUseCase,
    private val revokeAllCredentialsUseCase: RevokeAllCredentialsUseCase
) : ViewModel() {

    val endpointState = MutableLiveData<EndpointState>()
    /**
     * Holds the most recent install only; calling install again replaces the reference.
     */
    var job: Job? = null

    fun checkState() {
        viewModelScope.launchIO {
            endpointState.postValue(getEndpointStateUseCase.checkState())
        }
    }

    fun install() {
        job = viewModelScope.launchIO {
            try {
                analyticsManager.markEndpointSetupStart()
                // The use case gets the LiveData so it can post intermediate states itself;
                // recordEndpointSetup runs only if this returns without throwing.
                installEndpointUseCase.install(endpointState)
                analyticsManager.recordEndpointSetup()
            } catch (exception: Exception) {
                analyticsManager.recordEndpointSetupFailure(exception)
                endpointState.postValue(EndpointState.ERROR.withException(exception))
            }
        }
    }

    fun cancelInstallation() {
        // Does nothing if install has never been called.
        job?.cancel()
    }

    fun updateCredentials() {
        viewModelScope.launchIO {
            try {
                updateEndpointUseCase.update()
            } catch (exception: Exception) {
                endpointState.postValue(EndpointState.ERROR.withException(exception))
            }
        }
    }

    fun revokeAllCredentials() {
        viewModelScope.launchIO {
            try {
                revokeAllCredentialsUseCase.revokeAll()
            } catch (exception: Exception) {
                endpointState.postValue(EndpointState.ERROR.withException(exception))
            }
        }
    }
}
