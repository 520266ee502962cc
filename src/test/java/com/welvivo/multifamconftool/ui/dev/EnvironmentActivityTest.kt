/*
 * Tests the environment switch screen. apply() clicks the apply button and returns the view of the
 * dialog tagged fragment_dialog. One test confirms that dialog and expects the saved systems to be
 * cleared and ProcessPhoenix to be started to restart the app. The other expects that after a
 * rotation the dialog is gone rather than shown again.
 */
package com.welvivo.multifamconftool.ui.dev

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.jakewharton.processphoenix.ProcessPhoenix
import com.welvivo.multifamconftool.R
import com.welvivo.multifamconftool.model.AccentraSystem
import com.welvivo.multifamconftool.pollMainLooper
import com.welvivo.multifamconftool.storage.DatabaseService
import com.welvivo.multifamconftool.ui.dev.environment.ui.EnvironmentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EnvironmentActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This field is initialised per test instance, and JUnit makes a new instance for each test,
     * so each test starts with its own activity.
     */
    private val controller = Robolectric.buildActivity(EnvironmentActivity::class.java).setup()

    /** Apply (enabled on a fresh install, where no environment name is saved yet) opens the restart dialog. */
    private fun apply(): View {
        controller.get().findViewById<View>(R.id.button_apply_environment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails at once if the click opened no dialog. requireView throws if the fragment
        // has no view yet, which the idle above makes sure it has.
        return controller.get().supportFragmentManager.findFragmentByTag("fragment_dialog")!!.requireView()
    }

    @Test
    fun aConfirmedSwitchClearsTheStoredDataAndThenRestartsTheApp() {
        val database = app.get<DatabaseService>()
        // The saved system gives the confirmed switch something to clear, and the empty
        // fetchSystems result below shows it was removed.
        runBlocking { database.saveSystem(AccentraSystem(1L, "Harbour Court")) }
        apply().findViewById<View>(R.id.yale_dialog_positive_button).performClick()

        // Polling, instead of reading once, gives the work started by the click time to reach the
        // restart before the started activity is checked.
        val restart = pollMainLooper(10) { shadowOf(controller.get()).nextStartedActivity }
        assertEquals(ProcessPhoenix::class.java.name, restart.component?.className)
        assertEquals(emptyList<AccentraSystem>(), runBlocking { database.fetchSystems() })
    }

    @Test
    fun theRestartDialogIsClosedRatherThanShownBlankAfterARotation() {
        assertEquals("Change Environment", apply().findViewById<TextView>(R.id.yale_dialog_textview_title).text.toString())
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("fragment_dialog"))
    }
}
