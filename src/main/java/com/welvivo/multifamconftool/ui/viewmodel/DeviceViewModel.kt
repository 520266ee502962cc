/*
 * Base ViewModel that loads a device from local storage and optionally from a remote source, then
 * configures, resets or reports it through injected use cases. loadDevice stores systemId and
 * siteId before anything else, and configureDevice, resetDevice and reportConfiguration pass those
 * ids and the current device to their use cases. Progress is published through loadingState, and
 * report progress through the shared reportState.
 */
package com.welvivo.multifamconftool.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvivo.multifamconftool.accentra.device.LoadLocalDeviceUseCase
import com.welvivo.multifamconftool.accentra.device.LoadRemoteDeviceUseCase
import com.welvivo.multifamconftool.livedata.state.LoadingState
import com.welvivo.multifamconftool.livedata.state.ReportState
import com.welvivo.multifamconftool.seos.ConfigurableResource
import com.welvivo.multifamconftool.seos.ConfigurableUseCase
import com.welvivo.multifamconftool.seos.ResettingUseCase
import com.welvivo.multifamconftool.service.background.ReportableUseCase
import com.welvivo.multifamconftool.util.Preferences
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Base class for a ViewModel that interacts with a device
 */
abstract class DeviceViewModel<T : ConfigurableResource>(
    private val loadLocalDeviceUseCase: LoadLocalDeviceUseCase<T>,
    private val loadRemoteDeviceUseCase: LoadRemoteDeviceUseCase<T>,
    private val configureDeviceUseCase: ConfigurableUseCase<T>,
    private val resetDeviceUseCase: ResettingUseCase<T>,
    private val reportDeviceToAccentraUseCase: ReportableUseCase<T>,
    val reportState: MutableLiveData<ReportState>,
    val preferences: Preferences? = null
) : PresentableViewModel<T>() {

    /**
     * Starts IDLE, goes to LOADING while loadDevice runs, and returns to IDLE when it ends.
     */
    val loadingState = MutableLiveData(LoadingState.IDLE)

    /**
     * Load the device locally into the view model to make ready for configuration
     * @param loadRemote Whether to also load from remote
     */
    fun loadDevice(
        systemId: Long,
        siteId: Long,
        deviceId: String,
        loadRemote: Boolean = true
    ) {
        // The ids are set before launching, so later configure, reset or report calls use them
        // even if loading fails.
        this.systemId = systemId
        this.siteId = siteId

        viewModelScope.launch {
            try {
                loadingState.postValue(LoadingState.LOADING)

                // A null local result leaves the current device unchanged.
                loadLocalDeviceUseCase
                    .loadLocal(deviceId)?.apply {
                        _observableDevice.postValue(this)
                    }

                // The remote result is posted after the local one, so a non-null remote device
                // replaces the local one.
                if (loadRemote) {
                    loadRemoteDeviceUseCase.loadRemote(
                        systemId = systemId,
                        siteId = siteId,
                        deviceId = deviceId
                    )?.apply {
                        _observableDevice.postValue(this)
                    }
                }
            }
            catch (e: Exception) {
                // ERROR is set at once, but the IDLE posted in finally replaces it on a later
                // main-thread pass.
                loadingState.value = LoadingState.ERROR.withException(e)
            }
            finally {
                loadingState.postValue(LoadingState.IDLE)
            }
        }
    }

    /**
     * With no Preferences, compatibility mode defaults to false.
     */
    fun configureDevice(useCompatibilityMode: Boolean = preferences?.isLegacyLockModeEnabled() ?: false) {
        runUseCase(configureDeviceUseCase) {
            configureDeviceUseCase.initialize(
                systemId = systemId,
                siteId = siteId,
                device = device,
                useCompatibilityMode = useCompatibilityMode
            )
        }
    }

    open fun resetDevice() {
        runUseCase(resetDeviceUseCase) {
            resetDeviceUseCase.initialize(
                systemId = systemId,
                siteId = siteId,
                device = device
            )
        }
    }

    fun reportConfiguration() {
        // checkState runs on the caller's thread before the report coroutine starts.
        checkState()
        viewModelScope.launch {
        reportDeviceToAccentraUseCase.reportConfiguration(
            systemId,
            siteId,
            device
        )}
    }

    fun idleReportState() {
        Timber.v("idleReportState()")
        // Uses postValue, so it can be called from any thread.
        reportState.postValue(ReportState.IDLE)
    }
}
