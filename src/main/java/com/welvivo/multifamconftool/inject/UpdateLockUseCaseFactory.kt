/*
 * Gives Koin a definition that builds an UpdateLockUseCase from SeosUtil, CredentialManager,
 * AnalyticsManager, ConfigurationManager and ReportLockToAccentraUseCase, each resolved by type
 * from the requesting scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.ConfigurationManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.seos.lock.UpdateLockUseCase
import com.welvivo.multifamconftool.service.background.ReportLockToAccentraUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateLockUseCaseFactory
    : Function2<Scope, ParametersHolder, UpdateLockUseCase> {
    // Resolving ReportLockToAccentraUseCase here means that use case's own definition, and its
    // dependencies, are built or fetched first. The argument order is positional.
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = UpdateLockUseCase(
        scope.get<SeosUtil>(),
        scope.get<CredentialManager>(),
        scope.get<AnalyticsManager>(),
        scope.get<ConfigurationManager>(),
        scope.get<ReportLockToAccentraUseCase>()
    )
}
