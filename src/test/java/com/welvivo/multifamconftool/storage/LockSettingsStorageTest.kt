/*
 * Exercises LockSettingsStorage over settings.db, opened through SqlBrite with SettingsDbCallback.
 * Each open() builds a new helper on the same database file. Closing mDatabase and then opening
 * again shows that the data reached the file, not just the connection that wrote it.
 */
package com.welvivo.multifamconftool.storage

import android.app.Application
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.squareup.sqlbrite3.SqlBrite
import com.welvivo.multifamconftool.model.LockSettings
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LockSettingsStorageTest {

    // As inject/LockSettingStorageServiceFactory opens it
    private fun open() = LockSettingsStorage(
        SqlBrite.Builder().build().wrapDatabaseHelper(
            FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                    .name("settings.db").callback(SettingsDbCallback()).build()
            ),
            Schedulers.io()
        )
    )

    @Test
    fun defaultSettingsAreStoredOnFirstFetchAndReadBack() {
        // The first fetchDefaultSettings stores the defaults, and reading them back through a
        // second connection proves they were written.
        open().run { fetchDefaultSettings(); mDatabase.close() }
        open().run { assertEquals(LockSettings.DEFAULT, fetchLockSettings("default")); mDatabase.close() }
    }

    @Test
    fun settingsSavedWithoutBleSettingsAreReadBackWithoutThem() {
        open().run {
            // Only the auto-relock time and the inside LED are set, and bleLockSettings is never
            // given, so reading back must yield null for it.
            save(LockSettings("front door").apply { setAutoRelockTime(5); setInsideLEDEnabled(true) })
            assertNull(fetchLockSettings("front door").bleLockSettings)
            mDatabase.close()
        }
    }
}
