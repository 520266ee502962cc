/*
 * Gives Koin a definition that builds an InitiateFirmwareUpgradeUseCase from SeosUtil,
 * CredentialManager, AnalyticsManager, LockCommandManager and ConfigurationManager, each resolved
 * by type from the requesting scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.ConfigurationManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.manager.LockCommandManager
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.seos.lock.InitiateFirmwareUpgradeUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitiateFirmwareUpgradeUseCaseFactory
    : Function2<Scope, ParametersHolder, InitiateFirmwareUpgradeUseCase> {
    // Argument order is positional and must match the constructor. A missing definition for any of
    // these types makes resolution fail.
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = InitiateFirmwareUpgradeUseCase(
        scope.get<SeosUtil>(),
        scope.get<CredentialManager>(),
        scope.get<AnalyticsManager>(),
        scope.get<LockCommandManager>(),
        scope.get<ConfigurationManager>()
    )
}
