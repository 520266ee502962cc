/*
 * Creates the Retrofit implementation of AuthenticationService, bound to the environment's auth
 * URL and using a client from the shared default OkHttp builder.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.environment.Environment
import com.welvivo.multifamconftool.log.LogUtil
import com.welvivo.multifamconftool.service.auth.AuthenticationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthenticationServiceDefinition : Function2<Scope, ParametersHolder, AuthenticationService> {
    /**
     * Only LogUtil goes to defaultOkHttpClientBuilder here, while the firmware and multi-family
     * services also pass AuthTokenRequestInterceptor and AuthenticationFailedInterceptor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthenticationService =
        defaultRetrofitBuilder()
            .baseUrl(scope.get<Environment>().authUrl)
            .client(
                defaultOkHttpClientBuilder(scope.get<LogUtil>())
                    .build()
            )
            .build()
            .create(AuthenticationService::class.java)
}
