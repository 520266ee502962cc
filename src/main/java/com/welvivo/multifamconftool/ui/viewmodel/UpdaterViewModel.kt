/*
 * Binds the updater use cases for local and remote loading, configuring, resetting and reporting
 * to the generic DeviceViewModel, typed to AccentraUpdater.
 */
package com.welvivo.multifamconftool.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.welvivo.multifamconftool.accentra.device.LoadLocalUpdaterUseCase
import com.welvivo.multifamconftool.accentra.device.LoadRemoteUpdaterUseCase
import com.welvivo.multifamconftool.livedata.state.ReportState
import com.welvivo.multifamconftool.model.AccentraUpdater
import com.welvivo.multifamconftool.seos.updater.ConfigureUpdaterUseCase
import com.welvivo.multifamconftool.seos.updater.ResetUpdaterUseCase
import com.welvivo.multifamconftool.service.background.ReportUpdaterToAccentraUseCase

/**
 * Adds no behaviour of its own. Each constructor argument is forwarded unchanged to
 * DeviceViewModel in the same order, and reportState is supplied by the caller rather than created
 * here.
 */
class UpdaterViewModel(
        loadLocalUpdaterUseCase: LoadLocalUpdaterUseCase,
        loadRemoteUpdaterUseCase: LoadRemoteUpdaterUseCase,
        configureUpdaterUseCase: ConfigureUpdaterUseCase,
        resetUpdaterUseCase: ResetUpdaterUseCase,
        reportUpdaterToAccentraUseCase: ReportUpdaterToAccentraUseCase,
        reportState: MutableLiveData<ReportState>
) :
        DeviceViewModel<AccentraUpdater>(
                loadLocalUpdaterUseCase,
                loadRemoteUpdaterUseCase,
                configureUpdaterUseCase,
                resetUpdaterUseCase,
                reportUpdaterToAccentraUseCase,
                reportState
        )
