/*
 * Runs the app's cloud use cases (login, loading systems and the default site, reading them back
 * offline, a call made with an expired token, reporting a lock) against a CloudServer that one
 * class-wide setup starts and stops. Each test builds its Retrofit services with service(), and
 * most call signIn() first, which saves the login into the shared AuthenticationStatusController
 * that the request interceptors are given. Realm is cleared before each test, so anything read
 * back offline comes only from what that same test loaded. The connectivity manager, the event bus
 * and the status controller are fields, so a test can change or observe exactly the instances the
 * use cases use.
 */
package com.welvivo.multifamconftool.accentra

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import androidx.work.Configuration
import androidx.work.WorkManager
import cloudstub.CloudServer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.FirebasePerformance
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.welvivo.multifamconftool.accentra.auth.LoginUseCase
import com.welvivo.multifamconftool.accentra.auth.RefreshAuthTokenUseCase
import com.welvivo.multifamconftool.accentra.system.LoadDefaultSiteUseCase
import com.welvivo.multifamconftool.accentra.system.LoadSystemsUseCase
import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.environment.Environment
import com.welvivo.multifamconftool.event.AuthenticationFailedEvent
import com.welvivo.multifamconftool.json.DefaultOnDataMismatchAdapter
import com.welvivo.multifamconftool.json.VersionStringJsonAdapter
import com.welvivo.multifamconftool.livedata.state.ReportState
import com.welvivo.multifamconftool.log.LogUtil
import com.welvivo.multifamconftool.manager.AsyncRequestsManager
import com.welvivo.multifamconftool.model.AccentraSite
import com.welvivo.multifamconftool.model.AccentraSystem
import com.welvivo.multifamconftool.service.AuthTokenRequestInterceptor
import com.welvivo.multifamconftool.service.MultiFamilyClient
import com.welvivo.multifamconftool.service.MultiFamilyService
import com.welvivo.multifamconftool.service.auth.AuthenticationFailedInterceptor
import com.welvivo.multifamconftool.service.auth.AuthenticationService
import com.welvivo.multifamconftool.service.auth.AuthenticationStatusController
import com.welvivo.multifamconftool.service.auth.CancelTokenRefreshUseCase
import com.welvivo.multifamconftool.service.background.ReportLockToAccentraUseCase
import com.welvivo.multifamconftool.service.firmware.FirmwareService
import com.welvivo.multifamconftool.storage.RealmDatabaseService
import com.welvivo.multifamconftool.storage.RealmProvider
import com.welvivo.multifamconftool.util.NetworkUtil
import com.welvivo.multifamconftool.util.Preferences
import com.welvivo.multifamconftool.util.SystemsMemoizer
import io.realm.Realm
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/** The cloud jobs through the app's use cases, against the cloud stand-in on a free local port. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccentraCloudTest {
    /**
     * Holds the server in static state, so one server serves every test in the class while JUnit
     * builds a fresh instance for each test.
     */
    companion object {
        /**
         * The credentials the server accepts, as the login test checks; signIn uses them for every
         * authenticated test.
         */
        const val USER = "installer@example.com"
        const val PASSWORD = "install-123"
        private lateinit var server: CloudServer

        @BeforeClass @JvmStatic fun startServer() { server = CloudServer.start(0) }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    /**
     * Robolectric's application context; every field below is built from it again for each test
     * instance.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val preferences = Preferences(context.getSharedPreferences("prefs", Context.MODE_PRIVATE))
    /**
     * The one status controller that signIn writes the tokens into and that both interceptors and
     * the expired-token assertions read.
     */
    private val status = AuthenticationStatusController(preferences)
    /**
     * A private bus, so the only subscriber that sees AuthenticationFailedEvent is the one the
     * expired-token test registers.
     */
    private val eventBus = EventBus.builder().build()
    /**
     * Kept as a field so the offline test can shadow this same manager, which networkUtil also
     * wraps.
     */
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)
    private val networkUtil = NetworkUtil(connectivity)
    /**
     * Realm.init must run before a RealmProvider is created; the let only chains that order and
     * discards what init returns.
     */
    private val database = RealmDatabaseService(Realm.init(context).let { RealmProvider() })

    /**
     * Runs before each test, so no test can read systems, sites or locks that an earlier test
     * stored.
     */
    @Before fun clearData() = runBlocking { database.clearData() }

    // As inject/AppModule.2.kt's defaultRetrofitBuilder and defaultOkHttpClientBuilder build them
    private fun <T> service(type: Class<T>, url: String, vararg interceptors: Interceptor): T {
        // Moshi consults adapters in the order they are added, so the version-string and Int
        // mismatch adapters win over the reflective Kotlin factory added last as the fallback.
        val moshi = Moshi.Builder()
            .add(VersionStringJsonAdapter())
            .add(DefaultOnDataMismatchAdapter.newFactory(Int::class.java, null))
            .add(KotlinJsonAdapterFactory())
            .build()
        // Application interceptors run in insertion order: the caller's interceptors see each
        // request first, and the logging interceptor sees it last, with the Authorization header
        // hidden from the log.
        val client = OkHttpClient.Builder().readTimeout(1, TimeUnit.MINUTES).apply {
            interceptors.forEach { addInterceptor(it) }
        }.addInterceptor(HttpLoggingInterceptor().apply { redactHeader("Authorization") }).build()
        return Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(url).client(client).build().create(type)
    }

    /**
     * Retrofit needs base URLs that end in '/', which the "auth/" and "config/" suffixes keep; for
     * example base + "auth/" is where login and refresh go.
     */
    private fun environment(cloud: CloudServer) =
        Environment("production", cloud.baseUrl() + "auth/", cloud.baseUrl() + "config/", cloud.baseUrl(), "app")

    /**
     * No interceptors here, so login and token refresh calls go out without a bearer token.
     */
    private fun authService(cloud: CloudServer) = service(AuthenticationService::class.java, environment(cloud).authUrl)

    private fun multiFamilyService(cloud: CloudServer): MultiFamilyService {
        // WorkManager.getInstance throws when WorkManager was never initialized in this process;
        // the fallback initializes it once with a single-thread executor, and later tests reuse
        // that instance.
        val workManager = runCatching { WorkManager.getInstance(context) }.getOrElse {
            WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
            WorkManager.getInstance(context)
        }
        val analytics = AnalyticsManager(FirebaseAnalytics.getInstance(context), FirebasePerformance.getInstance())
        // The token interceptor comes before the authentication-failed one, so every config call
        // carries the saved token, and a refused call can then be turned into an event and a
        // cleared status.
        return service(
            MultiFamilyService::class.java, environment(cloud).configUrl,
            AuthTokenRequestInterceptor(status, RefreshAuthTokenUseCase(authService(cloud), analytics, status)),
            AuthenticationFailedInterceptor(eventBus, status, CancelTokenRefreshUseCase(workManager))
        )
    }

    /**
     * Defaults to the shared server; the expired-token test passes its own. The saved login is
     * what later multiFamilyService calls authenticate with.
     */
    private fun signIn(cloud: CloudServer = server) = runBlocking {
        status.saveLogin(LoginUseCase(authService(cloud), environment(cloud)).login(USER, PASSWORD))
    }

    /**
     * The firmware service always targets the shared server and gets no interceptors.
     */
    private fun requests(service: MultiFamilyService) = AsyncRequestsManager(
        service, service(FirmwareService::class.java, server.baseUrl()), networkUtil
    )

    @Test
    fun loginAcceptsTheSeedUserAndRefusesAWrongPassword() = runBlocking {
        val login = LoginUseCase(authService(server), environment(server))
        assertEquals("Bearer", login.login(USER, PASSWORD).accessTokenType)
        // A wrong password must fail with an HttpException; if login succeeded instead, the null
        // from exceptionOrNull would make the cast throw and fail the test.
        val refused = runCatching { login.login(USER, "wrong") }.exceptionOrNull()
        assertEquals(401, (refused as HttpException).code())
    }

    @Test
    fun systemsAndTheDefaultSiteAreKeptForOffline() = runBlocking {
        signIn()
        // Systems must be loaded before the default site, since the site load and the offline read
        // both work off the stored systems.
        val requests = requests(multiFamilyService(server))
        val systems = LoadSystemsUseCase(requests, networkUtil, database, SystemsMemoizer()).load()
        assertEquals(listOf(1L), systems.map { it.id })
        val loadDefaultSite = LoadDefaultSiteUseCase(requests, networkUtil, database)
        assertEquals(listOf("L1", "L2"), loadDefaultSite.load(1).locks.map { it.id })

        // With no active network info, networkUtil reports no connection, so the next load has to
        // come from what the online calls stored in Realm.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // The stored copy must match what was loaded online: site 11, locks L1 and L2, updater U1,
        // and the system's mobile BLE flag.
        val offline = loadDefaultSite.load(1)
        assertEquals(11L, offline.id)
        assertEquals(listOf("L1", "L2"), offline.locks.map { it.id })
        assertEquals(listOf("U1"), offline.updaters.map { it.id })
        assertTrue(database.fetchSystems().single().isMobileBleEnabled)
    }

    @Test
    fun aSiteWhoseSystemAndSiteIdsRunTogetherAlikeIsKeptApart() = runBlocking {
        signIn()
        val requests = requests(multiFamilyService(server))
        LoadSystemsUseCase(requests, networkUtil, database, SystemsMemoizer()).load()
        val site = LoadDefaultSiteUseCase(requests, networkUtil, database).load(1)
        // system 11's site 1 and system 1's site 11 both run together as "111"
        database.saveSite(AccentraSite(1L, "Other").apply { system = AccentraSystem(11L, "Other") })
        // If the two sites shared one key, saving the other site would replace the loaded one and
        // the name read back would be "Other".
        assertEquals(site.name, database.fetchSite(1, 11)?.name)
    }

    @Test
    fun aCallWithAnExpiredTokenEndsInAuthenticationFailedEvent() {
        // The property is read when the server starts, so it is cleared in finally right after
        // start; the class-wide server keeps its normal token lifetime.
        System.setProperty("cloudstub.tokenSeconds", "0")
        val expiring = try { CloudServer.start(0) } finally { System.clearProperty("cloudstub.tokenSeconds") }
        val events = mutableListOf<AuthenticationFailedEvent>()
        // EventBus delivers on the posting thread by default, so the event is already in the list
        // when getSystems throws.
        eventBus.register(object {
            @Subscribe fun on(event: AuthenticationFailedEvent) { events.add(event) }
        })
        try {
            signIn(expiring)
            // The call fails with 401 even though signIn succeeded moments before, because the
            // token has already expired.
            val refused = runCatching { runBlocking { multiFamilyService(expiring).getSystems() } }.exceptionOrNull()
            assertEquals(401, (refused as HttpException).code())
        } finally {
            // Stopped in finally so a failed assertion does not leave this second server running.
            expiring.stop()
        }
        // Exactly one event, and afterwards neither the login nor the refresh counts as valid in
        // the status controller.
        assertEquals(1, events.size)
        assertFalse(status.isLoginValid() || status.isRefreshValid())
    }

    @Test
    fun reportLockPatchesTheLockWithItsETag() = runBlocking {
        signIn()
        val service = multiFamilyService(server)
        val requests = requests(service)
        LoadSystemsUseCase(requests, networkUtil, database, SystemsMemoizer()).load()
        val lock = LoadDefaultSiteUseCase(requests, networkUtil, database).load(1).locks.first()
        // Only the local lock object is changed; the report has to carry the new status to both
        // the server and Realm.
        lock.status = "CONFIGURED"
        val state = MutableLiveData<ReportState>()

        ReportLockToAccentraUseCase(state, service, MultiFamilyClient(service), database).reportConfiguration(1, 11, lock)
        // Runs the tasks the use case posted to the main looper, so state holds its final value
        // before the assertions.
        ShadowLooper.idleMainLooper()
        // The message argument prints the failure's exception, if any, when the state is not DONE.
        assertEquals(state.value?.exception?.toString(), ReportState.DONE, state.value)
        assertEquals("CONFIGURED", service.getLock("1", "11", lock.id).status)
        assertEquals("CONFIGURED", database.fetchLock(lock.id)?.status)
    }
}
