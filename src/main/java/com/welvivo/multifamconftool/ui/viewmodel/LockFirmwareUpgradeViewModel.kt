/*
 * Runs a lock firmware update in two coroutine steps: fetchFirmware downloads firmware for the
 * stored device and saves it, then upgradeDevice sends that firmware to the device. Device and
 * firmware are kept in the SavedStateHandle, so the second step reads what the first step wrote.
 * Each step returns a new LiveData that its coroutine fills via postValue. The launched job is
 * kept so that cancel can stop it.
 */
package com.welvivo.multifamconftool.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.firmware.Firmware
import com.welvivo.multifamconftool.firmware.nordic.DfuStatus
import com.welvivo.multifamconftool.livedata.state.FirmwareRetrievalState
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.seos.lock.FetchFirmwareUseCase
import com.welvivo.multifamconftool.seos.lock.NordicDirectFirmwareUpgradeUseCase
import com.welvivo.multifamconftool.service.firmware.FirmwareNotAvailableException

import dispatch.android.viewmodel.DispatchViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class LockFirmwareUpgradeViewModel(
    private val state: SavedStateHandle,
    val fetchFirmwareUseCase: FetchFirmwareUseCase,
    private val nordicDirectFirmwareUpgradeUseCase: NordicDirectFirmwareUpgradeUseCase,
    val analyticsManager: AnalyticsManager
) : DispatchViewModel() {
    /**
     * Stored under the saved state key "device". It must be set before either step runs, since
     * both steps begin with checkNotNull and throw IllegalStateException when it is null.
     */
    var device: AccentraLock?
        get() = state.get<AccentraLock>("device")
        set(value) = state.set("device", value)

    /**
     * Written by fetchFirmware on success under the key "firmware". upgradeDevice requires it to
     * be non-null.
     */
    var firmware: Firmware?
        get() = state.get<Firmware>("firmware")
        set(value) = state.set("firmware", value)

    /**
     * Holds only the latest launched coroutine, because each call to fetchFirmware or
     * upgradeDevice replaces it.
     */
    var job: Job? = null

    fun fetchFirmware(): LiveData<FirmwareRetrievalState> {
        checkNotNull(device)
        // A new LiveData is made on each call and returned at once, while the coroutine posts
        // RETRIEVING and then one final state into it.
        val result = MutableLiveData<FirmwareRetrievalState>()
        job = viewModelScope.launch {
            try {
                result.postValue(FirmwareRetrievalState.RETRIEVING)
                analyticsManager.markFirmwareDownloadStart(
                    device!!.hexProductId,
                    device!!.hardwareVersion.toString()
                )
                firmware = fetchFirmwareUseCase.fetch(device!!)
                analyticsManager.recordFirmwareDownload()
                result.postValue(FirmwareRetrievalState.READY)
            } catch (e: FirmwareNotAvailableException) {
                // Missing firmware is reported as NONE. Every other failure falls to the general
                // catch below and becomes ERROR, so this catch must stay first for that split to
                // hold.
                Timber.w(
                    e,
                    "Unexpectedly did not find any firmware for product ID '%s' + hardware version '%s'",
                    device?.hexProductId,
                    device?.hardwareVersion
                )
                result.postValue(FirmwareRetrievalState.NONE)
            } catch (e: Exception) {
                Timber.e(e, "Error while retrieving firmware.")
                result.postValue(FirmwareRetrievalState.ERROR)
            }
        }
        return result
    }

    fun upgradeDevice(): LiveData<DfuStatus> {
        checkNotNull(device)
        checkNotNull(firmware)
        val dfuState = MutableLiveData<DfuStatus>()
        job = viewModelScope.launch {
            try {
                analyticsManager.markFirmwareUploadStart()
                // dfuState is passed in so the use case can publish its own progress. This method
                // only posts ABORTED, when an exception is thrown.
                nordicDirectFirmwareUpgradeUseCase.upgrade(
                    device!!,
                    firmware!!,
                    dfuState
                )
                // Reached only when upgrade returns without throwing.
                analyticsManager.recordFirmwareUpload(
                    device!!.hexProductId,
                    device!!.hardwareVersion?.toString(),
                    device!!.firmwareSemanticVersion?.toString(),
                    firmware!!.version
                )
            } catch (e: Exception) {
                Timber.e(e, "Error while attempting firmware upgrade")
                dfuState.postValue(DfuStatus.ABORTED)
            }
        }

        return dfuState
    }

    fun cancel() {
        // Does nothing if no step has been launched yet.
        job?.cancel()
    }
}
