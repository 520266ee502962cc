/*
 * Signs a user in by sending email and password, with the current environment's auth client id, to
 * the authentication service and returning the authentication part of its response.
 */
package com.welvivo.multifamconftool.accentra.auth

import com.welvivo.multifamconftool.environment.Environment
import com.welvivo.multifamconftool.service.auth.Authentication
import com.welvivo.multifamconftool.service.auth.AuthenticationRequest
import com.welvivo.multifamconftool.service.auth.AuthenticationService
import dispatch.core.withIO

class LoginUseCase(
    private val authenticationService: AuthenticationService,
    private val environment: Environment
) {

    /**
     * The service call runs on the IO dispatcher, so callers may invoke this from any dispatcher.
     */
    suspend fun login(
        email: String,
        password: String
    ): Authentication = withIO {
        authenticationService.login(
            authenticationRequest = AuthenticationRequest(
                email,
                password
            ),
            clientId = environment.authClientId
        ).authentication
    }
}
