/*
 * Assembles an InstallEndpointUseCase from six scope-resolved dependencies: networking, the
 * multi-family client and service, seosUtil, preferences and timeUtil.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.seos.endpoint.InstallEndpointUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InstallEndpointUseCaseFactory : (Scope, ParametersHolder) -> InstallEndpointUseCase {
    override operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") parameters: ParametersHolder): InstallEndpointUseCase {
        // Each argument resolves by its declared type alone, so two parameters of one type would
        // receive the same definition unless a qualifier were added.
        return InstallEndpointUseCase(
            networkUtil = scope.get(),
            multiFamilyClient = scope.get(),
            multiFamilyService = scope.get(),
            seosUtil = scope.get(),
            preferences = scope.get(),
            timeUtil = scope.get(),
        )
    }
}
