/*
 * Creates a LoadSystemsUseCase, handing it an async requests manager, network utility, database
 * service and systems memoizer resolved from the Koin scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.accentra.system.LoadSystemsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadSystemsUseCaseFactory : (Scope, ParametersHolder) -> LoadSystemsUseCase {
    /**
     * Whether the memoizer is shared between use cases depends on how its own definition is
     * declared, not on this factory.
     */
    override fun invoke(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER") parameters: ParametersHolder,
    ): LoadSystemsUseCase {
        return LoadSystemsUseCase(
            asyncRequestsManager = scope.get(),
            networkUtil = scope.get(),
            databaseService = scope.get(),
            systemsMemoizer = scope.get(),
        )
    }
}
