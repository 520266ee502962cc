/*
 * Gives Koin a definition that builds an UpdateLockTimeUseCase from SeosUtil, CredentialManager,
 * AnalyticsManager and LockCommandManager, each resolved by type from the requesting scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.manager.LockCommandManager
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.seos.lock.UpdateLockTimeUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateLockTimeUseCaseFactory
    : Function2<Scope, ParametersHolder, UpdateLockTimeUseCase> {
    // Any type that lacks a Koin definition makes this resolution fail, and the argument order is
    // positional.
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = UpdateLockTimeUseCase(
        scope.get<SeosUtil>(),
        scope.get<CredentialManager>(),
        scope.get<AnalyticsManager>(),
        scope.get<LockCommandManager>(),
    )
}
