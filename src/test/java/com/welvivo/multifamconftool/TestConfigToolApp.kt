package com.welvivo.multifamconftool

import androidx.work.impl.WorkManagerImpl
import org.koin.core.context.stopKoin
import timber.log.Timber

/**
 * Robolectric builds the manifest's application for every test as "Test" + its class name when one
 * exists. Koin, WorkManager and Timber's trees are process-wide, and a test JVM hosts many
 * application instances, so each test's instance releases them when it terminates.
 */
class TestConfigToolApp : ConfigToolApp() {
    override fun onTerminate() {
        stopKoin()
        Timber.uprootAll()
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        super.onTerminate()
    }
}
