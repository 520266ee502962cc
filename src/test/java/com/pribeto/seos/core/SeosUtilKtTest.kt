/*
 * Runs SeosUtilKt.waitForKeyUsage on a key issued by SeosServiceTest's setup, which this class
 * reuses. The flow runs on a worker thread while the test thread keeps idling the main looper, so
 * main-looper handlers can run. The test expects a READER_CONNECTED step and then a
 * READER_DISCONNECTED step, and the key-usage counter to rise by one.
 */
package com.pribeto.seos.core

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback
import com.assaabloy.mobilekeys.api.util.DeviceStatus
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.FirebasePerformance
import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.livedata.state.PresentationStep
import com.welvivo.multifamconftool.log.LogUtil
import com.welvivo.multifamconftool.model.AccentraCredential
import com.welvivo.multifamconftool.seos.MobileKeysSessionUtil
import com.welvivo.multifamconftool.seos.SeosDataHelper
import com.welvivo.multifamconftool.seos.SeosUtilJ
import com.welvivo.multifamconftool.seos.SeosUtilKt
import com.welvivo.multifamconftool.service.DeadEventHandler
import com.welvivo.multifamconftool.service.ScanningController
import com.welvivo.multifamconftool.service.YaleHostApduService
import com.welvivo.multifamconftool.support.AnalyticsService
import com.welvivo.multifamconftool.util.Preferences
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's wait for a presentation (SeosUtilKt over SeosUtilJ), ended by the simulated lock seeing the phone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeosUtilKtTest {
    /**
     * The hooks delegate to SeosServiceTest, so this class gets its own server, endpoint and
     * shared seos instance for its run.
     */
    companion object {
        @BeforeClass @JvmStatic fun endpoint() = SeosServiceTest.endpointAtTheCloud()
        @AfterClass @JvmStatic fun stop() = SeosServiceTest.stopCloud()
    }

    /**
     * No-op analytics, so LogUtil can be built without any reporting.
     */
    private val noAnalytics = object : AnalyticsService {
        override fun registerServerEnvironmentProperty(environment: String) {}
        override fun registerUserEmailProperty(email: String) {}
        override fun log(message: String) {}
        override fun setCustomKey(key: String, value: Any?) {}
        override fun clearCustomKey(key: String) {}
        override fun reportException(throwable: Throwable) {}
    }

    @Test
    fun waitForKeyUsageEndsWhenThePhoneIsHeldToTheLock() {
        val context = RuntimeEnvironment.getApplication()
        // Koin holds only LogUtil here. It is stopped in finally so that a later test can start
        // Koin again.
        startKoin { modules(module { single { LogUtil(noAnalytics) } }) }
        try {
            val key = SeosServiceTest.issueKey("L1", "READ_ALL")
            // A fresh EventBus is shared by SeosUtilJ, DeadEventHandler and YaleHostApduService.
            val bus = EventBus()
            val helper = SeosDataHelper()
            // This handler posts to the main looper, which only runs when the loop below idles it.
            val seosUtilJ = SeosUtilJ(bus, DeadEventHandler(bus), Handler(Looper.getMainLooper()),
                Preferences(context.getSharedPreferences("test", 0)), helper, MobileKeysSessionUtil(helper),
                SeosServiceTest.seos, HceConnectionCallback(context), YaleHostApduService(bus))
            val seosUtil = SeosUtilKt(seosUtilJ, SeosServiceTest.seos,
                ScanningController(context, DeviceStatus(), MobileKeysApi.getInstance().readerConnectionController, null),
                ReaderConnectionCallback(context), HceConnectionCallback(context),
                AnalyticsManager(FirebaseAnalytics.getInstance(context), FirebasePerformance.getInstance()))
            // The credential's id is set to the key's external id, so the wait matches this key.
            val credential = AccentraCredential("1", null, null).apply { id = key.externalId }
            val baseline = seosUtil.lastKeyUsage.counter

            // The flow runs on its own thread because runBlocking blocks its caller, and the test
            // thread must stay free to idle the main looper.
            val steps = Executors.newSingleThreadExecutor().submit<List<PresentationStep>> {
                runBlocking { seosUtil.waitForKeyUsage(credential, 10, baseline).toList() }
            }
            // Idles the main looper every 20 ms until the collected flow completes.
            while (!steps.isDone) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }

            // Exactly these two steps in this order, with no others.
            assertEquals(listOf(PresentationStep.READER_CONNECTED, PresentationStep.READER_DISCONNECTED), steps.get())
            assertEquals(baseline + 1, seosUtil.lastKeyUsage.counter)
        } finally {
            stopKoin()
        }
    }
}
