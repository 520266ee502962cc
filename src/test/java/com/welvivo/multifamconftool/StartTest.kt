package com.welvivo.multifamconftool

import android.view.View
import androidx.work.WorkManager
import com.welvivo.multifamconftool.ui.login.LoginActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun appStartsOnTheLoginForm() {
        // the manifest's application, started; WorkManager was initialised through Koin's factory
        val app = RuntimeEnvironment.getApplication() as ConfigToolApp
        WorkManager.getInstance(app)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        for (id in intArrayOf(R.id.email_edit_text, R.id.password_edit_text, R.id.login_button)) {
            assertTrue(activity.findViewById<View>(id).isShown)
        }
    }
}
