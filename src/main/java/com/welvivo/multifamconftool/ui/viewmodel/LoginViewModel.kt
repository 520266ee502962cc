/*
 * Drives the login screen by posting LoginState values to a LiveData that the UI observes. A
 * start-up check and a credential login both end in checkEndpointState, which turns the endpoint's
 * state into the final state. A login first checks the connection and the input, then calls the
 * login use case. On success it stores the authentication and email and schedules a token refresh.
 * Any exception along that path is posted as a Failure.
 */
package com.welvivo.multifamconftool.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.welvivo.multifamconftool.accentra.auth.LoginUseCase
import com.welvivo.multifamconftool.accentra.auth.RefreshAuthTokenUseCase
import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.model.LoginState
import com.welvivo.multifamconftool.seos.endpoint.EndpointState
import com.welvivo.multifamconftool.seos.endpoint.GetEndpointStateUseCase
import com.welvivo.multifamconftool.service.NetworkUnavailableException
import com.welvivo.multifamconftool.service.auth.Authentication
import com.welvivo.multifamconftool.service.auth.AuthenticationStatusController
import com.welvivo.multifamconftool.service.auth.ScheduleTokenRefreshUseCase
import com.welvivo.multifamconftool.support.AnalyticsService
import com.welvivo.multifamconftool.util.FieldValidationUtils
import com.welvivo.multifamconftool.util.NetworkUtil
import com.welvivo.multifamconftool.util.Preferences
import dispatch.android.viewmodel.DispatchViewModel
import dispatch.core.launchDefault
import kotlinx.coroutines.launch
import timber.log.Timber

class LoginViewModel(
    private val analyticsManager: AnalyticsManager,
    private val loginUseCase: LoginUseCase,
    private val refreshAuthTokenUseCase: RefreshAuthTokenUseCase,
    private val preferences: Preferences,
    private val networkUtil: NetworkUtil,
    private val endpointStateUseCase: GetEndpointStateUseCase,
    private val scheduleTokenRefreshUseCase: ScheduleTokenRefreshUseCase,
    private val analyticsService: AnalyticsService,
    private val authenticationStatusController: AuthenticationStatusController
) : DispatchViewModel() {

    /**
     * Always written with postValue, so coroutines on any dispatcher can update it; for an
     * unexpected endpoint state nothing is posted and observers keep the previous value.
     */
    val loginState = MutableLiveData<LoginState>()

    fun checkAuthenticationStatus() {
        // Needs both a valid stored login and a connection; otherwise Unauthenticated carries the
        // last saved email address.
        if (authenticationStatusController.isLoginValid() && networkUtil.isNetworkConnected()) {
            viewModelScope.launch {
                checkEndpointState(false)
            }
        } else {
            loginState.postValue(LoginState.Unauthenticated(preferences.emailAddress))
        }
    }

    fun login(email: String, password: String) {
        viewModelScope.launchDefault {
            try {
                // The connection is checked before validation, so an offline user gets the network
                // failure even with malformed input.
                if (!networkUtil.isNetworkConnected()) {
                    loginState.postValue(LoginState.Failure(NetworkUnavailableException()))
                    return@launchDefault
                }
                if (!validateInput(email, password)) {
                    loginState.postValue(LoginState.Invalid)
                    return@launchDefault
                }
                analyticsManager.markLoginStart()
                // Exceptions from here, from onLoginSuccess or from checkEndpointState all reach
                // the catch below; a failure in checkEndpointState arrives after the login has
                // already been saved.
                val authentication = loginUseCase.login(email, password)
                onLoginSuccess(email, authentication)
                checkEndpointState(true)
            } catch (e: Exception) {
                loginState.postValue(LoginState.Failure(e))
                analyticsManager.recordLoginFailure(email, e)
            }
        }
    }

    private fun validateInput(email: String, password: String): Boolean =
        FieldValidationUtils.validateEmail(email) && FieldValidationUtils.validatePassword(password)

    // newLogin tells a fresh login apart from an already stored authentication
    private suspend fun checkEndpointState(newLogin: Boolean) {
        // READY gives Authenticated for a fresh login (newLogin true) and AlreadyAuthenticated for
        // a stored one; INITIAL gives EndpointRequired.
        when (val state = endpointStateUseCase.checkState()) {
            EndpointState.READY -> {
                loginState.postValue(if (newLogin) LoginState.Authenticated else LoginState.AlreadyAuthenticated)
            }
            EndpointState.INITIAL -> {
                loginState.postValue(LoginState.EndpointRequired)
            }
            else -> {
                // Any other state is only logged, and loginState is left unchanged.
                Timber.w("Unexpected endpoint state during login %s", state)
            }
        }
    }

    private fun onLoginSuccess(email: String, authentication: Authentication){
        Timber.d("onLoginSuccess TokenRefresh: %s", authentication)

        analyticsManager.recordLogin()
        // The authentication is stored before the refresh job is scheduled, and the analytics
        // property reads the email back from preferences after it is saved.
        authenticationStatusController.saveLogin(authentication)
        preferences.emailAddress = email
        Timber.i("login success with email %s", preferences.emailAddress)
        scheduleTokenRefreshUseCase.scheduleRefreshJob()
        analyticsService.registerUserEmailProperty(preferences.emailAddress)
    }


    fun refreshAccessToken() {
        viewModelScope.launchDefault {
            // Runs without waiting for a result and posts nothing to loginState.
            refreshAuthTokenUseCase.refresh()
        }
    }

}
