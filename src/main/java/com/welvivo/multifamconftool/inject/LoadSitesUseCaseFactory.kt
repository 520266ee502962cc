/*
 * Produces a LoadSitesUseCase from the asynchronous requests manager, network utility and database
 * service in the calling scope, each resolved by type, while extra parameters are ignored.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.accentra.site.LoadSitesUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadSitesUseCaseFactory : (Scope, ParametersHolder) -> LoadSitesUseCase {
    override fun invoke(scope: Scope, it: ParametersHolder) = LoadSitesUseCase(
        asyncRequestsManager = scope.get(),
        networkUtil = scope.get(),
        databaseService = scope.get()
    )
}
