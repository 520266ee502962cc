/*
 * Gives Koin a definition that builds an AuditLockUseCase from SeosUtil, CredentialManager and
 * AnalyticsManager, each resolved by type from the requesting scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.seos.lock.AuditLockUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuditLockUseCaseFactory
    : Function2<Scope, ParametersHolder, AuditLockUseCase> {
    // Arguments are positional, so their order must match the constructor's parameter order.
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = AuditLockUseCase(
        scope.get<SeosUtil>(),
        scope.get<CredentialManager>(),
        scope.get<AnalyticsManager>()
    )
}
