/*
 * Creates a CancelTokenRefreshUseCase whose only dependency, a WorkManager, is resolved by type
 * from the Koin scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.service.auth.CancelTokenRefreshUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CancelTokenRefreshUseCaseFactory = { scope: Scope, _: ParametersHolder ->
    CancelTokenRefreshUseCase(
        workManager = scope.get()
    )
}
