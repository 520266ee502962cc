/*
 * Builds an AuthenticationFailedInterceptor by resolving its three collaborators from the calling
 * scope: the EventBus, the AuthenticationStatusController and the CancelTokenRefreshUseCase.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.service.auth.AuthenticationFailedInterceptor
import com.welvivo.multifamconftool.service.auth.AuthenticationStatusController
import com.welvivo.multifamconftool.service.auth.CancelTokenRefreshUseCase
import org.greenrobot.eventbus.EventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthenticationFailedInterceptorDefinition :
    Function2<Scope, ParametersHolder, AuthenticationFailedInterceptor> {
    /**
     * The parameters holder is ignored, and each get throws if its type is not registered in the
     * scope, so all three dependencies must be resolvable first.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthenticationFailedInterceptor =
        AuthenticationFailedInterceptor(
            scope.get<EventBus>(),
            scope.get<AuthenticationStatusController>(),
            scope.get<CancelTokenRefreshUseCase>()
        )
}
