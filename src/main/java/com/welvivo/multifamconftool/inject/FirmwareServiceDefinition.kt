/*
 * Creates the Retrofit FirmwareService. It resolves the Environment, then builds an OkHttp client
 * from the default builder with logging, the AuthTokenRequestInterceptor and the
 * AuthenticationFailedInterceptor. It logs the target URL and binds Retrofit to
 * environment.otaServiceUrl.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.environment.Environment
import com.welvivo.multifamconftool.log.LogUtil
import com.welvivo.multifamconftool.service.AuthTokenRequestInterceptor
import com.welvivo.multifamconftool.service.auth.AuthenticationFailedInterceptor
import com.welvivo.multifamconftool.service.firmware.FirmwareService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import timber.log.Timber

object FirmwareServiceDefinition : Function2<Scope, ParametersHolder, FirmwareService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirmwareService {
        // The Environment is read once and reused for both the log line and baseUrl, so the two
        // always show the same URL.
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
        Timber.i("Building OtaService with url %s", environment.otaServiceUrl)
        return defaultRetrofitBuilder()
            .baseUrl(environment.otaServiceUrl)
            .client(okHttpClientBuilder.build())
            .build()
            .create(FirmwareService::class.java)
    }
}
