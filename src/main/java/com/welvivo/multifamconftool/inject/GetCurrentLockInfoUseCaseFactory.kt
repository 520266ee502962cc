/*
 * Gives Koin a definition that builds a GetCurrentLockInfoUseCase from six dependencies resolved
 * by type from the requesting scope. One of them is ReportLockToAccentraUseCase, which therefore
 * also needs its own Koin definition.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.ConfigurationManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.manager.LockCommandManager
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.seos.lock.GetCurrentLockInfoUseCase
import com.welvivo.multifamconftool.service.background.ReportLockToAccentraUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCurrentLockInfoUseCaseFactory
    : Function2<Scope, ParametersHolder, GetCurrentLockInfoUseCase> {
    // Each get fails at resolution time if its type has no definition, and the positional order
    // must follow the constructor's.
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = GetCurrentLockInfoUseCase(
        scope.get<SeosUtil>(),
        scope.get<CredentialManager>(),
        scope.get<AnalyticsManager>(),
        scope.get<LockCommandManager>(),
        scope.get<ConfigurationManager>(),
        scope.get<ReportLockToAccentraUseCase>()
    )
}
