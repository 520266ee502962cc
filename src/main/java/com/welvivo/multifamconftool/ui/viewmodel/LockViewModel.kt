/*
 * Runs lock operations by checking the device's generation and picking either a generation-one use
 * case or the newer one. It passes that use case to the inherited runUseCase together with a
 * lambda that initializes it with systemId, siteId and device. Each public operation calls
 * checkState before it reads device. Reading lock info also starts a coroutine that posts the
 * first event from the chosen use case's currentLock flow into currentLock. Loading, configuring,
 * non-generation-one reset and reporting are handled by DeviceViewModel, which receives those use
 * cases through its constructor.
 */
package com.welvivo.multifamconftool.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.welvivo.multifamconftool.Constants
import com.welvivo.multifamconftool.accentra.device.LoadLocalLockUseCase
import com.welvivo.multifamconftool.accentra.device.LoadRemoteLockUseCase
import com.welvivo.multifamconftool.firmware.Firmware
import com.welvivo.multifamconftool.livedata.Event
import com.welvivo.multifamconftool.livedata.state.ReportState
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.model.LockGeneration
import com.welvivo.multifamconftool.model.SemanticVersion
import com.welvivo.multifamconftool.seos.lock.ConfigureLockUseCase
import com.welvivo.multifamconftool.seos.lock.GetCurrentLockInfoUseCase
import com.welvivo.multifamconftool.seos.lock.InitiateFirmwareUpgradeUseCase
import com.welvivo.multifamconftool.seos.lock.ResetLockUseCase
import com.welvivo.multifamconftool.seos.lock.UpdateLockSettingsUseCase
import com.welvivo.multifamconftool.seos.lock.UpdateLockTimeUseCase
import com.welvivo.multifamconftool.seos.lock.UpdateLockUseCase
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1GetCurrentLockInfoUseCase
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1ResetLockUseCase
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1UpdateLockSettingsUseCase
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1UpdateLockTimeUseCase
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1UpdateLockUseCase
import com.welvivo.multifamconftool.service.PhoneCompatibilityService
import com.welvivo.multifamconftool.service.background.ReportLockToAccentraUseCase
import com.welvivo.multifamconftool.util.Preferences

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Use cases passed to the base constructor are not kept here; the rest are private fields so the
 * generation branches below can reach them.
 */
class LockViewModel(
    loadLocalLockUseCase: LoadLocalLockUseCase,
    loadRemoteLockUseCase: LoadRemoteLockUseCase,
    configureLockUseCase: ConfigureLockUseCase,
    resetLockUseCase: ResetLockUseCase,
    private val updateLockUseCase: UpdateLockUseCase,
    private val updateLockSettingsUseCase: UpdateLockSettingsUseCase,
    private val updateLockTimeUseCase: UpdateLockTimeUseCase,
    private val getCurrentLockInfoUseCase: GetCurrentLockInfoUseCase,
    private val initiateFirmwareUpgradeUseCase: InitiateFirmwareUpgradeUseCase,
    reportLockToAccentraUseCase: ReportLockToAccentraUseCase,
    reportState: MutableLiveData<ReportState>,
    private val gen1ResetLockUseCase: Gen1ResetLockUseCase,
    private val gen1GetCurrentLockInfoUseCase: Gen1GetCurrentLockInfoUseCase,
    private val gen1UpdateLockUseCase: Gen1UpdateLockUseCase,
    private val gen1UpdateLockSettingsUseCase: Gen1UpdateLockSettingsUseCase,
    private val gen1UpdateLockTimeUseCase: Gen1UpdateLockTimeUseCase,
    preferences: Preferences,
    private val phoneCompatibilityService: PhoneCompatibilityService
) : DeviceViewModel<AccentraLock>(
    loadLocalLockUseCase,
    loadRemoteLockUseCase,
    configureLockUseCase,
    resetLockUseCase,
    reportLockToAccentraUseCase,
    reportState,
    preferences,
) {

    /**
     * Only observeCurrentLock writes this, through postValue, so the write can come from any
     * thread; the UI reads it through currentLock.
     */
    internal val _currentLock = MutableLiveData<Event<AccentraLock>>()
    val currentLock: LiveData<Event<AccentraLock>> = _currentLock

    /**
     * Generation-one reset and info-read use cases are different types from the newer ones, so
     * they are mapped here to the same configuration types; any other active use case is resolved
     * by the base class.
     */
    override val operationType: ConfigurationType?
        get() = when (activeUseCase) {
            is Gen1ResetLockUseCase -> ConfigurationType.LOCK_RESET
            is Gen1GetCurrentLockInfoUseCase -> ConfigurationType.LOCK_READ_CONFIG
            else -> super.operationType
        }

    /**
     * Only generation-one locks are handled here; every other generation uses the base class reset
     * unchanged.
     */
    override fun resetDevice() {
        checkState()
        if (device.generation == LockGeneration.GEN_1) {
            runUseCase(gen1ResetLockUseCase) {
                gen1ResetLockUseCase.initialize(systemId, siteId, device)
            }
        } else {
            super.resetDevice()
        }
    }


    /**
     * useCompatibilityMode defaults to true and is passed unchanged to whichever update use case
     * is chosen.
     */
    fun updateDevice(useCompatibilityMode: Boolean = true) {
        checkState()
        if (device.generation == LockGeneration.GEN_1) {
            runUseCase(gen1UpdateLockUseCase) {
                gen1UpdateLockUseCase.initialize(systemId, siteId, device, useCompatibilityMode)
            }
        } else {
            runUseCase(updateLockUseCase) {
                updateLockUseCase.initialize(systemId, siteId, device, useCompatibilityMode)
            }
        }
    }

    /**
     * Same generation split as updateDevice, but without a compatibility flag.
     */
    fun updateDeviceSettings() {
        checkState()
        if (device.generation == LockGeneration.GEN_1) {
            runUseCase(gen1UpdateLockSettingsUseCase) {
                gen1UpdateLockSettingsUseCase.initialize(systemId, siteId, device)
            }
        } else {
            runUseCase(updateLockSettingsUseCase) {
                updateLockSettingsUseCase.initialize(systemId, siteId, device)
            }
        }
    }

    fun updateLockTime() {
        checkState()
        if (device.generation == LockGeneration.GEN_1) {
            runUseCase(gen1UpdateLockTimeUseCase) {
                gen1UpdateLockTimeUseCase.initialize(systemId, siteId, device)
            }
        } else {
            runUseCase(updateLockTimeUseCase) {
                updateLockTimeUseCase.initialize(systemId, siteId, device)
            }
        }
    }

    /**
     * This operation has no generation branch, so the same use case runs for every lock, and
     * firmware is passed through as given.
     */
    fun initiateFirmwareUpgrade(firmware: Firmware) {
        checkState()
        runUseCase(initiateFirmwareUpgradeUseCase) {
            initiateFirmwareUpgradeUseCase.initialize(systemId, siteId, device, firmware)
        }
    }

    /**
     * The factory is called inside the coroutine, so the flow is read there rather than by the
     * caller. first() suspends until one event arrives and then stops collecting, so each call
     * posts at most one value. The coroutine is cancelled if the view model is cleared first.
     */
    private fun observeCurrentLock(currentLockFlowFactory: () -> SharedFlow<Event<AccentraLock>>) {
        viewModelScope.launch {
            currentLockFlowFactory().first().let {
                _currentLock.postValue(it)
            }
        }
    }

    fun getDeviceInfo() {
        checkState()
        if (device.generation == LockGeneration.GEN_1) {
            // Collection starts before runUseCase so the collector is already waiting when the use
            // case emits. A SharedFlow with no replay does not deliver a value emitted before a
            // collector subscribes.
            observeCurrentLock { gen1GetCurrentLockInfoUseCase.currentLock }
            runUseCase(gen1GetCurrentLockInfoUseCase) {
                gen1GetCurrentLockInfoUseCase.initialize(systemId, siteId, device)
            }
        } else {
            observeCurrentLock { getCurrentLockInfoUseCase.currentLock }
            runUseCase(getCurrentLockInfoUseCase) {
                getCurrentLockInfoUseCase.initialize(systemId, siteId, device)
            }
        }
    }


    /**
     * If observableDevice holds a lock, the compatibility service decides; if it is null, the base
     * class answer is used.
     */
    override fun phoneSupportsDevice() : Boolean {
        return observableDevice.value?.let {
            phoneCompatibilityService.phoneSupportsLock(it)
        } ?: super.phoneSupportsDevice()
    }

    fun lockUsesLegacyDFUMode(): Boolean {
        // The comparison is strict, so a lock whose firmware version equals the cutover version
        // returns false and does not use legacy mode.
        return SemanticVersion.fromString(device.firmwareVersion) < Constants.FW_UPGRADE_OBJECT_CUTOVER_VERSION
    }
}
