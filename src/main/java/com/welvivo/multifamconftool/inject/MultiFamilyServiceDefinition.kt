/*
 * Creates the Retrofit MultiFamilyService. It resolves the Environment, then builds an OkHttp
 * client from the default builder with logging, the AuthTokenRequestInterceptor and the
 * AuthenticationFailedInterceptor. It logs the target URL and binds Retrofit to
 * environment.configUrl.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.environment.Environment
import com.welvivo.multifamconftool.log.LogUtil
import com.welvivo.multifamconftool.service.AuthTokenRequestInterceptor
import com.welvivo.multifamconftool.service.MultiFamilyService
import com.welvivo.multifamconftool.service.auth.AuthenticationFailedInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import timber.log.Timber

object MultiFamilyServiceDefinition : Function2<Scope, ParametersHolder, MultiFamilyService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MultiFamilyService {
        // The Environment is read once, so the logged URL and the one passed to baseUrl are the
        // same value.
        val environment = scope.get<Environment>()
        // Resolving AuthenticationFailedInterceptor here also resolves its EventBus, status
        // controller and token-refresh cancel use case.
        val okHttpClientBuilder = defaultOkHttpClientBuilder(
            scope.get<LogUtil>(),
            scope.get<AuthTokenRequestInterceptor>(),
            scope.get<AuthenticationFailedInterceptor>()
        )
        // The URL is logged before baseUrl, which throws on a malformed URL, so the bad value is
        // already in the log when that happens.
        Timber.i("Building MultiFamilyService with url %s", environment.configUrl)
        return defaultRetrofitBuilder()
            .baseUrl(environment.configUrl)
            .client(okHttpClientBuilder.build())
            .build()
            .create(MultiFamilyService::class.java)
    }
}
