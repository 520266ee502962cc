/*
 * Gives Koin a definition that builds a NordicDirectFirmwareUpgradeUseCase from a NordicDfuManager
 * and an AnalyticsManager resolved from the requesting scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.firmware.nordic.NordicDfuManager
import com.welvivo.multifamconftool.seos.lock.NordicDirectFirmwareUpgradeUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NordicDirectFirmwareUpgradeUseCaseFactory
    : Function2<Scope, ParametersHolder, NordicDirectFirmwareUpgradeUseCase> {
    // Unlike the Seos-based lock factories, this one injects no SeosUtil or CredentialManager.
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = NordicDirectFirmwareUpgradeUseCase(
        scope.get<NordicDfuManager>(),
        scope.get<AnalyticsManager>()
    )
}
