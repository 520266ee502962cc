/*
 * Wires a Gen1UpdateLockSettingsUseCase from five scope-provided dependencies, including a setting
 * storage service and a lock command manager.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.seos.lock.legacy.Gen1UpdateLockSettingsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Gen1UpdateLockSettingsUseCaseFactory : (Scope, ParametersHolder) -> Gen1UpdateLockSettingsUseCase {
    /**
     * The type argument of each scope.get() is inferred from the constructor parameter it fills,
     * so no explicit types are written here.
     */
    override operator fun invoke(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER") parameters: ParametersHolder,
    ): Gen1UpdateLockSettingsUseCase {
        // If any of the five types has no definition reachable from the scope, Koin throws and no
        // use case is built.
        return Gen1UpdateLockSettingsUseCase(
            seosUtil = scope.get(),
            credentialManager = scope.get(),
            analyticsManager = scope.get(),
            settingStorageService = scope.get(),
            lockCommandManager = scope.get(),
        )
    }
}
