/*
 * Builds a LoadDefaultSiteUseCase by resolving its requests manager, network utility and database
 * service from the calling scope, each looked up by its inferred parameter type.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.accentra.system.LoadDefaultSiteUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadDefaultSiteUseCaseFactory : (Scope, ParametersHolder) -> LoadDefaultSiteUseCase {
    override fun invoke(scope: Scope, it: ParametersHolder) = LoadDefaultSiteUseCase(
        asyncRequestsManager = scope.get(),
        networkUtil = scope.get(),
        databaseService = scope.get()
    )
}
