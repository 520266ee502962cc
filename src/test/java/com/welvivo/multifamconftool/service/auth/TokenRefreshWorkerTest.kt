/*
 * Checks that a TokenRefreshWorker, built by the worker factory held in WorkManager's
 * configuration, refreshes the login. The test signs in through CloudStandIn and notes the token.
 * It then runs the worker's startWork and waits up to ten seconds for the result. It expects
 * success, a different token and a login that is still valid.
 */
package com.welvivo.multifamconftool.service.auth

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.welvivo.multifamconftool.CloudStandIn
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TokenRefreshWorkerTest {
    @Test
    fun theWorkerFromTheAppsWorkerFactoryStoresANewTokenFromTheCloud() {
        val app = RuntimeEnvironment.getApplication()
        val status = CloudStandIn.signIn(app)
        val signedIn = status.getAuthToken()

        // the worker as WorkManager creates it: through the factory its configuration holds (Koin's)
        val wm = WorkManager.getInstance(app) as WorkManagerImpl
        // Each part comes from the app's own WorkManagerImpl, so the worker gets the executors,
        // database and updaters it would get when scheduled.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            wm.configuration.executor, wm.workTaskExecutor, wm.configuration.workerFactory,
            WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor),
            WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor))
        // createWorkerWithDefaultFallback builds the class by reflection from its name when the
        // configured factory returns null. The !! fails the test if neither gives a worker.
        val worker = wm.configuration.workerFactory
            .createWorkerWithDefaultFallback(app, TokenRefreshWorker::class.java.name, params)!!

        assertEquals(ListenableWorker.Result.success(), worker.startWork().get(10, TimeUnit.SECONDS))
        // Checking for a changed token, and not only a valid login, shows that the worker stored a
        // new token instead of keeping the signed-in one.
        assertNotEquals(signedIn, status.getAuthToken())
        assertTrue(status.isLoginValid())
    }
}
