/*
 * Builds a LockViewModel for Koin from use cases for loading, configuring, resetting, updating and
 * reporting a lock, plus gen1 variants of reset, info, update, settings and time, along with
 * preferences and a phone compatibility service.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.ui.viewmodel.LockViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Report state is the one argument fetched by the "reportState" qualifier, the same lookup
 * UpdaterViewModelDefinition makes; every other argument resolves by type, so each needs a
 * matching definition in the scope.
 */
val LockViewModelDefinition = { scope: Scope, _: ParametersHolder ->
    LockViewModel(
        loadLocalLockUseCase = scope.get(),
        loadRemoteLockUseCase = scope.get(),
        configureLockUseCase = scope.get(),
        resetLockUseCase = scope.get(),
        updateLockUseCase = scope.get(),
        updateLockSettingsUseCase = scope.get(),
        updateLockTimeUseCase = scope.get(),
        getCurrentLockInfoUseCase = scope.get(),
        initiateFirmwareUpgradeUseCase = scope.get(),
        reportLockToAccentraUseCase = scope.get(),
        reportState = scope.get(named("reportState")),

        gen1ResetLockUseCase = scope.get(),
        gen1GetCurrentLockInfoUseCase = scope.get(),
        gen1UpdateLockUseCase = scope.get(),
        gen1UpdateLockSettingsUseCase = scope.get(),
        gen1UpdateLockTimeUseCase = scope.get(),

        preferences = scope.get(),

        phoneCompatibilityService = scope.get()
    )
}
