/*
 * Creates a LoadLocalUpdaterUseCase backed only by the scope's database service and ignores any
 * parameters passed at resolution, so a missing binding makes get throw.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.accentra.device.LoadLocalUpdaterUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadLocalUpdaterUseCaseFactory : (Scope, ParametersHolder) -> LoadLocalUpdaterUseCase {
    override fun invoke(scope: Scope, it: ParametersHolder) = LoadLocalUpdaterUseCase(
        databaseService = scope.get()
    )
}
