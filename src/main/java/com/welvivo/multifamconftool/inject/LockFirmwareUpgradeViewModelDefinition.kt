/*
 * Builds a LockFirmwareUpgradeViewModel, resolving its state, firmware fetch and upgrade use cases
 * and analytics manager by type from the scope; injection parameters are unused.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.ui.viewmodel.LockFirmwareUpgradeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val LockFirmwareUpgradeViewModelDefinition = { scope: Scope, _: ParametersHolder ->
    LockFirmwareUpgradeViewModel(
        state = scope.get(),
        fetchFirmwareUseCase = scope.get(),
        nordicDirectFirmwareUpgradeUseCase = scope.get(),
        analyticsManager = scope.get()
    )
}
