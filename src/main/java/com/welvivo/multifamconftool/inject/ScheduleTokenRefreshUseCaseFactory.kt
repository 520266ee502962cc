/*
 * Creates a ScheduleTokenRefreshUseCase, resolving its WorkManager and authentication status
 * controller by type from the Koin scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.service.auth.ScheduleTokenRefreshUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ScheduleTokenRefreshUseCaseFactory = { scope: Scope, _: ParametersHolder ->
    ScheduleTokenRefreshUseCase(
        workManager = scope.get(),
        authenticationStatusController = scope.get()
    )
}
