/*
 * Creates a LoginUseCase from the scope's authentication service and environment, both resolved by
 * type, so both must be bound before the login use case is resolved.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.accentra.auth.LoginUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginUseCaseFactory : (Scope, ParametersHolder) -> LoginUseCase {
    override fun invoke(scope: Scope, it: ParametersHolder) = LoginUseCase(
        authenticationService = scope.get(),
        environment = scope.get()
    )
}
