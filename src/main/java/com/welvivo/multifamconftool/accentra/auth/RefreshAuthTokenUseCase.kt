/*
 * Refreshes the stored login with its refresh token, saving the new authentication and recording
 * an analytics event on success. Nothing is attempted when the controller reports the refresh as
 * invalid, and any failure other than cancellation clears the stored login.
 */
package com.welvivo.multifamconftool.accentra.auth

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.service.auth.AuthenticationService
import com.welvivo.multifamconftool.service.auth.AuthenticationStatusController
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class RefreshAuthTokenUseCase(
    private val authenticationService: AuthenticationService,
    private val analyticsManager: AnalyticsManager,
    private val authenticationStatusController: AuthenticationStatusController
) {

    suspend fun refresh() {
        Timber.v("TokenRefresh starting")
        if (!authenticationStatusController.isRefreshValid()) {
            return
        }
        try {
            val refreshToken = authenticationStatusController.getRefreshToken()
            val authentication = authenticationService.refreshToken(refreshToken)
            Timber.v("TokenRefresh success")
            authenticationStatusController.saveLogin(authentication)
            analyticsManager.recordTokenRefreshed()
        } catch (exception: Exception) {
            // Cancellation is rethrown so coroutine cancellation propagates instead of clearing
            // the login.
            if (exception is CancellationException) throw exception
            Timber.e(exception, "TokenRefresh error")
            authenticationStatusController.clearLogin()
        }
    }
}
