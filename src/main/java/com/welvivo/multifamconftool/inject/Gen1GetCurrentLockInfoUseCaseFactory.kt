/*
 * Creates a Gen1GetCurrentLockInfoUseCase by pulling its five collaborators out of the given Koin
 * scope, among them a lock command manager and another use case, reportLockToAccentraUseCase.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.seos.lock.legacy.Gen1GetCurrentLockInfoUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Gen1GetCurrentLockInfoUseCaseFactory : (Scope, ParametersHolder) -> Gen1GetCurrentLockInfoUseCase {
    /**
     * Call-time parameters are ignored, so every instance is wired only from definitions already
     * visible in the scope.
     */
    override operator fun invoke(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER") parameters: ParametersHolder,
    ): Gen1GetCurrentLockInfoUseCase {
        // Named arguments are evaluated top to bottom, so the scope lookups run in the order
        // written.
        return Gen1GetCurrentLockInfoUseCase(
            seosUtil = scope.get(),
            reportLockToAccentraUseCase = scope.get(),
            credentialManager = scope.get(),
            analyticsManager = scope.get(),
            lockCommandManager = scope.get(),
        )
    }
}
