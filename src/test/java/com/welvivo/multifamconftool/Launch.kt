package com.welvivo.multifamconftool

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.textfield.TextInputLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Starts the app as the phone's launcher does and prints what the screen shows: the texts (or
 * hints) of the visible views and of a new dialog or toast. With -Demail= and -Dpassword= it then
 * logs in and prints each screen the app opens next. Not part of the test run (see README).
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    private var dialog: Dialog? = null
    private var toast: Toast? = null

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val activity = show(start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!))
        val email = System.getProperty("email") ?: return
        activity.findViewById<EditText>(R.id.email_edit_text).setText(email)
        activity.findViewById<EditText>(R.id.password_edit_text).setText(System.getProperty("password"))
        activity.findViewById<View>(R.id.login_button).performClick()
        // each screen the app opens next is printed as the app leaves it, or once nothing happens for 15 s
        var current: Activity? = null
        var deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let {
                current?.let(::show)
                current = start(it)
                deadline = System.currentTimeMillis() + 15_000
            }
            Thread.sleep(100)
        }
        current?.let(::show)
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun show(activity: Activity): Activity {
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${activity.javaClass.simpleName}")
        print(activity.window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !== dialog }
            ?.let { dialog = it; println("== dialog"); print(it.window!!.decorView) }
        ShadowToast.getLatestToast()?.takeIf { it !== toast }
            ?.let { toast = it; println("== toast: ${ShadowToast.getTextOfLatestToast()}") }
        return activity
    }

    private fun print(view: View) {
        if (!view.isShown) return
        val label = when (view) {
            is TextInputLayout -> view.hint
            is TextView -> view.text.takeUnless { it.isNullOrEmpty() } ?: view.hint
            else -> null
        }
        if (!label.isNullOrBlank()) println("${view.javaClass.simpleName}: $label")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
