/*
 * Constructs a Gen1UpdateLockUseCase, fetching its five dependencies from a Koin scope, among them
 * a configuration manager and the use case named reportLockToAccentraUseCase.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.seos.lock.legacy.Gen1UpdateLockUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Gen1UpdateLockUseCaseFactory : (Scope, ParametersHolder) -> Gen1UpdateLockUseCase {
    override operator fun invoke(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER") parameters: ParametersHolder,
    ): Gen1UpdateLockUseCase {
        // Adding a constructor parameter means adding a matching scope.get() here and a definition
        // for its type reachable from this scope.
        return Gen1UpdateLockUseCase(
            seosUtil = scope.get(),
            credentialManager = scope.get(),
            analyticsManager = scope.get(),
            configurationManager = scope.get(),
            reportLockToAccentraUseCase = scope.get(),
        )
    }
}
