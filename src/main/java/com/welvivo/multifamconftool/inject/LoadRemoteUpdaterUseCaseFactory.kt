/*
 * Builds a LoadRemoteUpdaterUseCase wired to the database service and multi-family service taken
 * from the calling scope, and the parameter holder passed by Koin goes unused.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.accentra.device.LoadRemoteUpdaterUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadRemoteUpdaterUseCaseFactory : (Scope, ParametersHolder) -> LoadRemoteUpdaterUseCase {
    override fun invoke(scope: Scope, it: ParametersHolder) = LoadRemoteUpdaterUseCase(
        databaseService = scope.get(),
        multiFamilyService = scope.get()
    )
}
