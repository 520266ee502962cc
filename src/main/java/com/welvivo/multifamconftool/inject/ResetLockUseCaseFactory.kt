/*
 * Gives Koin a definition that builds a ResetLockUseCase from SeosUtil, CredentialManager,
 * AnalyticsManager and ReportLockToAccentraUseCase, each resolved by type from the requesting
 * scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.seos.lock.ResetLockUseCase
import com.welvivo.multifamconftool.service.background.ReportLockToAccentraUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResetLockUseCaseFactory
    : Function2<Scope, ParametersHolder, ResetLockUseCase> {
    // Unlike the Gen1 reset factory, this one passes no LockCommandManager. The argument order is
    // positional and must match the constructor.
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = ResetLockUseCase(
        scope.get<SeosUtil>(),
        scope.get<CredentialManager>(),
        scope.get<AnalyticsManager>(),
        scope.get<ReportLockToAccentraUseCase>(),
    )
}
