/*
 * Composes a LoadLockUseCase from the local and remote lock use cases, both resolved from the same
 * scope, so each of them must itself be registered.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.accentra.device.LoadLockUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadLockUseCaseFactory : (Scope, ParametersHolder) -> LoadLockUseCase {
    override fun invoke(scope: Scope, it: ParametersHolder) = LoadLockUseCase(
        loadLocalLockUseCase = scope.get(),
        loadRemoteLockUseCase = scope.get()
    )
}
