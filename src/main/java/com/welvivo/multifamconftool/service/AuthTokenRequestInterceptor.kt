/*
 * Attaches a bearer token to each outgoing OkHttp request. Intercept reads the current token,
 * parses it as a JWT, refreshes it first when it has expired, and then sets the Authorization
 * header. With an empty token the request proceeds unchanged.
 */
package com.welvivo.multifamconftool.service

import com.welvivo.multifamconftool.accentra.auth.RefreshAuthTokenUseCase
import com.welvivo.multifamconftool.json.JwtParser
import com.welvivo.multifamconftool.service.auth.AuthenticationStatusController

import java.io.IOException

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import org.apache.commons.lang3.StringUtils

import timber.log.Timber

class AuthTokenRequestInterceptor(
    private val authenticationStatusController: AuthenticationStatusController,
    private val refreshAuthTokenUseCase: RefreshAuthTokenUseCase
) :Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()
        Timber.v("intercept %s", original.url)
        val authToken = authenticationStatusController.getAuthToken()
        // With an empty token, no Authorization header is added at all, rather than an empty
        // Bearer value.
        if (authToken.isNotEmpty()) {
            val jwt = JwtParser.parse(authToken)
            if (jwt.expired) {
                refreshToken()
            }
            // addAuthHeader reads the token again instead of reusing authToken, so a token
            // replaced by refreshToken is the one sent.
            addAuthHeader(builder)
        }
        return chain.proceed(builder.build())
    }

    private fun addAuthHeader(builder: Request.Builder) {
        val authToken = authenticationStatusController.getAuthToken()
        // With a width of 6, a longer token is logged as its first three characters followed by
        // "...".
        Timber.v("adding auth token %s", StringUtils.abbreviate(authToken, 6))
        builder.header("Authorization", String.format("Bearer %s", authToken))
    }

    /**
     * On an interceptor thread, reactively run token acquisition for one token, then carry on
     */
    fun refreshToken() {
        // runBlocking holds the interceptor thread until refresh returns. Any exception it throws
        // leaves intercept, and the request is not sent.
        runBlocking {
            Timber.v("reactively running TokenRefresh")
            refreshAuthTokenUseCase.refresh()
        }
    }
}
