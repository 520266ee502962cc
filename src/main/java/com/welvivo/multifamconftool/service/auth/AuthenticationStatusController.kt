/*
 * Reads and writes the access and refresh tokens in Preferences and judges them by parsing each
 * one as a JWT. A missing token comes back from the getters as an empty string and counts as
 * invalid. A token that fails to parse is logged and also counts as invalid.
 */
package com.welvivo.multifamconftool.service.auth

import com.welvivo.multifamconftool.json.JwtParser
import com.welvivo.multifamconftool.util.Preferences

import timber.log.Timber

class AuthenticationStatusController(private val preferences: Preferences) {

    fun getAuthToken(): String = preferences.getAuthToken() ?: ""

    fun isLoginValid(): Boolean = isTokenValid(preferences.getAuthToken())

    fun getRefreshToken(): String = preferences.getRefreshToken() ?: ""

    fun isRefreshValid(): Boolean = isTokenValid(preferences.getRefreshToken())

    /**
     * Lifetime in milliseconds, from exp minus iat: for example, iat 1000 and exp 4600 give
     * 3,600,000.
     */
    fun getTtl(): Long {
        val authToken = getAuthToken()
        // An absent access token yields 0.
        return if (authToken.isEmpty()) {
            0L
        } else {
            val loginToken = JwtParser.parse(authToken)
            (loginToken.exp - loginToken.iat) * 1000
        }
    }

    fun saveLogin(authentication: Authentication) {
        Timber.d("saving auth: %s", authentication)
        preferences.setAuthToken(authentication.accessToken)
        // A null refresh token leaves the previously stored one in place.
        authentication.refreshToken?.also { preferences.setRefreshToken(it) }
    }

    fun clearLogin() {
        preferences.setRefreshToken(null)
        preferences.setAuthToken(null)
    }

    private fun isTokenValid(token: String?): Boolean {
        if (token.isNullOrEmpty()) {
            return false
        }

        return try {
            JwtParser.parse(token).valid
        } catch (e: Exception) {
            Timber.e(e, "Could not parse token")
            false
        }
    }
}
