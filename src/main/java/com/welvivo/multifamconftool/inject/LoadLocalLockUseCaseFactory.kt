/*
 * Builds a LoadLocalLockUseCase whose only dependency, the database service, is looked up from the
 * calling scope, and any injected parameters are ignored.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.accentra.device.LoadLocalLockUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadLocalLockUseCaseFactory : (Scope, ParametersHolder) -> LoadLocalLockUseCase {
    override fun invoke(scope: Scope, it: ParametersHolder) = LoadLocalLockUseCase(
        databaseService = scope.get()
    )
}
