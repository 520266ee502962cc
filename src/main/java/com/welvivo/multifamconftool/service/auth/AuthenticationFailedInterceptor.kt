/*
 * Watches every response passing through the HTTP client and, on status 401, clears the stored
 * tokens, cancels the scheduled token refresh work and posts an AuthenticationFailedEvent on the
 * event bus.
 */
package com.welvivo.multifamconftool.service.auth

import com.welvivo.multifamconftool.event.AuthenticationFailedEvent

import java.net.HttpURLConnection

import okhttp3.Interceptor
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

class AuthenticationFailedInterceptor(
    private val eventBus: EventBus,
    private val authenticationStatusController: AuthenticationStatusController,
    private val cancelTokenRefreshUseCase: CancelTokenRefreshUseCase
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            authenticationStatusController.clearLogin()
            cancelTokenRefreshUseCase.cancelRefresh()
            eventBus.post(AuthenticationFailedEvent())
        }

        // The 401 response is still returned unchanged, so the caller sees the failure as well as
        // the event.
        return response
    }
}
