/*
 * Builds a RefreshAuthTokenUseCase from three dependencies resolved from the scope, namely the
 * authentication service, the analytics manager and the authentication status controller, and it
 * never reads the parameter holder.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.accentra.auth.RefreshAuthTokenUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RefreshAuthTokenUseCaseFactory : (Scope, ParametersHolder) -> RefreshAuthTokenUseCase {
    override fun invoke(scope: Scope, it: ParametersHolder) = RefreshAuthTokenUseCase(
        authenticationService = scope.get(),
        analyticsManager = scope.get(),
        authenticationStatusController = scope.get()
    )
}
