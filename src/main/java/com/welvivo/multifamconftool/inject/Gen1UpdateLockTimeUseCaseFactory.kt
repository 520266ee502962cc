/*
 * Supplies Gen1UpdateLockTimeUseCase instances, resolving its four collaborators from the Koin
 * scope passed in.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.seos.lock.legacy.Gen1UpdateLockTimeUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Being an object, one factory instance serves every resolution; it keeps no state between calls.
 */
internal object Gen1UpdateLockTimeUseCaseFactory : (Scope, ParametersHolder) -> Gen1UpdateLockTimeUseCase {
    override operator fun invoke(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER") parameters: ParametersHolder,
    ): Gen1UpdateLockTimeUseCase {
        return Gen1UpdateLockTimeUseCase(
            seosUtil = scope.get(),
            credentialManager = scope.get(),
            analyticsManager = scope.get(),
            lockCommandManager = scope.get(),
        )
    }
}
