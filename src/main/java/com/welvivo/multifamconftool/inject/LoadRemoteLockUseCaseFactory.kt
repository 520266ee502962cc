/*
 * Creates a LoadRemoteLockUseCase from the scope's database service and multi-family service,
 * resolving each by its constructor parameter type and ignoring the parameters.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.accentra.device.LoadRemoteLockUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadRemoteLockUseCaseFactory : (Scope, ParametersHolder) -> LoadRemoteLockUseCase {
    override fun invoke(scope: Scope, it: ParametersHolder) = LoadRemoteLockUseCase(
        databaseService = scope.get(),
        multiFamilyService = scope.get()
    )
}
