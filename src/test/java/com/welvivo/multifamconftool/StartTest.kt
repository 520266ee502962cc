/*
 * Starts the manifest's application under Robolectric. One test checks that LoginActivity shows
 * the email field, the password field and the login button. The other checks that a Timber line
 * lands in the single log file under filesDir/exports.
 */
package com.welvivo.multifamconftool

import android.view.View
import androidx.work.WorkManager
import fr.bipi.tressence.file.FileLoggerTree
import com.welvivo.multifamconftool.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.koin.android.ext.android.get
import timber.log.Timber
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun appStartsOnTheLoginForm() {
        // the manifest's application, started; WorkManager was initialised through Koin's factory
        val app = RuntimeEnvironment.getApplication() as ConfigToolApp
        // WorkManager.getInstance throws when WorkManager was never initialised, so this call
        // alone checks that start-up set it up.
        WorkManager.getInstance(app)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        for (id in intArrayOf(R.id.email_edit_text, R.id.password_edit_text, R.id.login_button)) {
            assertTrue(activity.findViewById<View>(id).isShown)
        }
    }

    @Test
    fun logsAreWrittenWhereShareLogsReadsThem() {
        val app = RuntimeEnvironment.getApplication() as ConfigToolApp
        Timber.i("started for the log test")
        val files = app.get<FileLoggerTree>().files
        // Exactly one log file is expected, exports/debug0.log under filesDir.
        assertEquals(listOf(File(app.filesDir, "exports/debug0.log")), files)
        // The line logged just above must already be in the file when it is read.
        assertTrue(files[0].readText().contains("started for the log test"))
    }
}
