/*
 * Closed set of login outcomes: fixed states are singletons, Failure carries the exception and
 * Unauthenticated an optional email.
 */
package com.welvivo.multifamconftool.model

sealed class LoginState {
    object Invalid: LoginState()
    object Authenticated: LoginState()
    object AlreadyAuthenticated: LoginState()
    object EndpointRequired: LoginState()
    data class Failure(val exception: Exception): LoginState()
    data class Unauthenticated(val email: String? = null): LoginState()
}
