/*
 * Gives Koin a definition that builds a Gen1ResetLockUseCase from five collaborators, all resolved
 * by type from the requesting scope. One of them is another use case, ReportLockToAccentraUseCase,
 * so that use case must also have its own Koin definition.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.manager.LockCommandManager
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1ResetLockUseCase
import com.welvivo.multifamconftool.service.background.ReportLockToAccentraUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Gen1ResetLockUseCaseFactory
    : Function2<Scope, ParametersHolder, Gen1ResetLockUseCase> {
    // Arguments go by position, so keep this order aligned with the constructor.
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = Gen1ResetLockUseCase(
        scope.get<SeosUtil>(),
        scope.get<CredentialManager>(),
        scope.get<AnalyticsManager>(),
        scope.get<ReportLockToAccentraUseCase>(),
        scope.get<LockCommandManager>()
    )
}
