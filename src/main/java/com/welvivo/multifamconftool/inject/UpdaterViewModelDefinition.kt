/*
 * Builds an UpdaterViewModel, resolving its load, configure, reset and report use cases by type
 * from the scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.ui.viewmodel.UpdaterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Report state comes from the "reportState" qualifier, the same lookup LockViewModelDefinition
 * uses.
 */
val UpdaterViewModelDefinition = { scope: Scope, _: ParametersHolder ->
    UpdaterViewModel(
        loadLocalUpdaterUseCase = scope.get(),
        loadRemoteUpdaterUseCase = scope.get(),
        configureUpdaterUseCase = scope.get(),
        resetUpdaterUseCase = scope.get(),
        reportUpdaterToAccentraUseCase = scope.get(),
        reportState = scope.get(named("reportState"))
    )
}
