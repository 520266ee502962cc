/*
 * Constructs a LoadSiteUseCase from the scope's async requests manager, network utility and
 * database service, which are the same three dependencies the default-site factory resolves.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.accentra.site.LoadSiteUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadSiteUseCaseFactory : (Scope, ParametersHolder) -> LoadSiteUseCase {
    override fun invoke(scope: Scope, it: ParametersHolder) = LoadSiteUseCase(
        asyncRequestsManager = scope.get(),
        networkUtil = scope.get(),
        databaseService = scope.get()
    )
}
