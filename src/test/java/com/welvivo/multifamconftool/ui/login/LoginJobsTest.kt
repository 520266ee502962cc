/*
 * Tests logging in and signing out. One test first enters an address that fails the form's e-mail
 * check and expects an error on the field, no started activity and no valid login. It then enters
 * a valid address and expects SecureAppInstallActivity and a valid login. Another test signs out
 * from home's menu and expects the login and refresh token cleared and the login form started. The
 * last saves an authentication whose payload is base64url and expects the login to count as valid.
 */
package com.welvivo.multifamconftool.ui.login

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.welvivo.multifamconftool.CloudStandIn
import com.welvivo.multifamconftool.ConfigToolApp
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.pollMainLooper
import com.welvivo.multifamconftool.service.auth.Authentication
import com.welvivo.multifamconftool.service.auth.AuthenticationStatusController
import com.welvivo.multifamconftool.ui.home.HomeActivity
import com.welvivo.multifamconftool.ui.secureapp.SecureAppInstallActivity
import com.welvivo.multifamconftool.util.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Base64

/** Logging in on the login form and signing out from the home menu, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    /**
     * Koin's get extension on this application gives the AuthenticationStatusController and
     * Preferences the tests check.
     */
    private val app = RuntimeEnvironment.getApplication() as ConfigToolApp

    @Test
    fun invalidEmailIsRejectedOnTheFormThenTheSeededUserLogsIn() {
        CloudStandIn.use(app)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val email = activity.findViewById<EditText>(R.id.email_edit_text)
        // logIn fills both fields and clicks. The password is the same in each call, so only the
        // address decides the outcome.
        fun logIn(address: String) {
            email.setText(address)
            activity.findViewById<EditText>(R.id.password_edit_text).setText("install-123")
            activity.findViewById<View>(R.id.login_button).performClick()
        }
        // refused by the form's check, before any request (one the stand-in refused would end in a toast instead)
        logIn("installer")
        // Polling gives the form time to set the field error. toString is needed because the error
        // is a CharSequence.
        assertEquals(app.getString(R.string.invalid_email), pollMainLooper(15) { email.error }.toString())
        // No started activity means the refused address never led past the login screen.
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(app.get<AuthenticationStatusController>().isLoginValid())

        logIn("installer@example.com")
        // A valid login goes on to the secure-app install screen rather than straight to home.
        val next = pollMainLooper(15) { shadowOf(app).nextStartedActivity }
        assertEquals(SecureAppInstallActivity::class.java.name, next.component!!.className)
        assertTrue(app.get<AuthenticationStatusController>().isLoginValid())
    }

    @Test
    fun signOutFromTheHomeMenuClearsTheLoginAndOpensTheLoginForm() {
        val status = CloudStandIn.signIn(app)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Idling first lets home start whatever it starts on load, and clearing the queue then
        // leaves only what sign-out starts for the last check.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).clearNextStartedActivities()

        shadowOf(home).clickMenuItem(R.id.actions_menu_sign_out)
        // These checks follow the menu click without any idling, so sign-out must clear the login
        // and start the login form within the click itself.
        assertFalse(status.isLoginValid())
        assertNull(app.get<Preferences>().getRefreshToken())
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLoginWhoseTokenPayloadHoldsUrlSafeBase64CharactersStaysValid() {
        // JWT parts are base64url; here "??" encodes with a '_'
        val payload = Base64.getUrlEncoder().withoutPadding()
            .encodeToString("""{"aud":"app","iss":"auth","sub":"ok??","exp":4102444800,"iat":1}""".toByteArray())
        val status = app.get<AuthenticationStatusController>()
        // Only the middle, payload part carries the '_' character, so the login stays valid only
        // if that part is read as base64url.
        status.saveLogin(Authentication("e30.$payload.c2ln", "Bearer", "3600", null))
        assertTrue(status.isLoginValid())
    }
}
