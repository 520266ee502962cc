package com.welvivo.multifamconftool.ui.base

import android.content.Intent
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.event.AuthenticationFailedEvent
import com.welvivo.multifamconftool.service.DeadEventHandler
import com.welvivo.multifamconftool.service.auth.AuthenticationStatusController
import com.welvivo.multifamconftool.ui.login.LoginActivity
import com.welvivo.multifamconftool.util.Preferences
import com.welvivo.multifamconftool.util.SystemsMemoizer
import com.welvivo.multifamconftool.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

/**
 * Activity that is bound to an [EventBus], and provides an interface for performing common tasks.
 */
abstract class EventBusActivity : BaseActivity() {

    protected val preferences: Preferences by inject()

    protected val systemsMemoizer: SystemsMemoizer by inject()

    private val eventBus: EventBus by inject()

    private val deadEventHandler: DeadEventHandler by inject()

    private val analyticsManager: AnalyticsManager by inject()

    protected val authenticationStatusController: AuthenticationStatusController by inject()


    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so events posted while this activity is
        // stopped are not delivered to it.
        eventBus.register(this)
        // Runs after register, so events refired now can reach this activity as a subscriber.
        deadEventHandler.refireEvents()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a login that became invalid while another screen was showing
        // sends the user back to login.
        checkLoginValid()
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    /**
     * Performs a login check, and returns to login if needed
     */
    protected fun checkLoginValid() {
        if (!authenticationStatusController.isLoginValid()) {
            returnToLogin(null)
        }
    }

    /**
     * MAIN delivery keeps the toast and the activity start on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(@Suppress("Unused") event: AuthenticationFailedEvent) {
        ToastUtils.showToast(this, getString(R.string.auth_failed))
        handleTokenExpired()
    }

    /**
     * Returns the user to the login screen, putting the optional email address in the intent for login.
     */
    private fun returnToLogin(email: String?) {
        val intent = Intent(this, LoginActivity::class.java)
        // Clearing the task leaves login as the only activity, so back cannot return to screens
        // from the old session.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        email?.let {
            intent.putExtra("extra_email", it)
        }

        startActivity(intent)
    }

    /**
     * Clears the logged in user information, and returns the user to log in using [returnToLogin].
     */
    private fun clearLoginInfo() {
        // Login state and memoized systems are cleared before login starts, so the next session
        // begins without them.
        authenticationStatusController.clearLogin()
        systemsMemoizer.clear()
        returnToLogin(null)
    }

    private fun handleTokenExpired() {
        analyticsManager.recordTokenExpired()
        clearLoginInfo()
    }

    /**
     * Clears all login info, returning the user to the login screen.
     */
    protected fun handleSignOut() {
        analyticsManager.recordLogout()
        clearLoginInfo()
    }

}
