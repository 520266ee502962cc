/*
 * Runs the device jobs on locks L1 and L2 and updater U1 (endpoint install, configure, update,
 * reset, lock info, settings and time, audits, firmware, credential revocation and storage)
 * through the app's use cases, wired together as fields of the test. Retrofit services talk to a
 * CloudServer whose URL goes into the system property cloudstub.url before any test instance
 * exists, and the MobileKeysApi singleton, a SeosUtil stack and a Koin module supply the device
 * side. Before each test the simulated devices are reset, Realm is cleared, the installer signs in
 * and site 11 of system 1 is loaded. The endpoint is installed only in the first test, and its
 * token is cached in the companion for the rest. Most jobs go through run(), which prepares a
 * credential and presents it on a worker thread while onMainLooper drives the main looper.
 */
package com.welvivo.multifamconftool.seos

import android.app.Application
import android.content.Context
import android.database.SQLException
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.work.Configuration
import androidx.work.WorkManager
import cloudstub.CloudServer
import com.assaabloy.mobilekeys.api.ApiConfiguration
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.MobileKeysException
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback
import com.assaabloy.mobilekeys.api.hce.NfcConfiguration
import com.assaabloy.mobilekeys.api.util.DeviceStatus
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.FirebasePerformance
import com.pribeto.seos.core.SeosService
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.sqlbrite3.SqlBrite
import com.welvivo.multifamconftool.accentra.auth.LoginUseCase
import com.welvivo.multifamconftool.accentra.auth.RefreshAuthTokenUseCase
import com.welvivo.multifamconftool.accentra.system.LoadDefaultSiteUseCase
import com.welvivo.multifamconftool.accentra.system.LoadSystemsUseCase
import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.environment.Environment
import com.welvivo.multifamconftool.json.DefaultOnDataMismatchAdapter
import com.welvivo.multifamconftool.json.VersionStringJsonAdapter
import com.welvivo.multifamconftool.livedata.state.ReportState
import com.welvivo.multifamconftool.manager.AsyncRequestsManager
import com.welvivo.multifamconftool.manager.ConfigurationManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.manager.LockProtocolProvider
import com.welvivo.multifamconftool.manager.LockCommandManager
import com.welvivo.multifamconftool.model.AccentraCredential
import com.welvivo.multifamconftool.model.ConfigurationScheme
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.seos.endpoint.RevokeAllCredentialsUseCase
import com.welvivo.multifamconftool.seos.lock.AuditLockUseCase
import com.welvivo.multifamconftool.seos.lock.ExportAuditEntriesUseCase
import com.welvivo.multifamconftool.seos.lock.FetchFirmwareUseCase
import com.welvivo.multifamconftool.seos.lock.GetCurrentLockInfoUseCase
import com.welvivo.multifamconftool.seos.lock.InitiateFirmwareUpgradeUseCase
import com.welvivo.multifamconftool.seos.lock.ResetLockUseCase
import com.welvivo.multifamconftool.seos.lock.UpdateLockSettingsUseCase
import com.welvivo.multifamconftool.seos.lock.UpdateLockTimeUseCase
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1AuditLockUseCase
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1GetCurrentLockInfoUseCase
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1ResetLockUseCase
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1UpdateLockSettingsUseCase
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1UpdateLockTimeUseCase
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1UpdateLockUseCase
import com.welvivo.multifamconftool.seos.updater.ResetUpdaterUseCase
import com.welvivo.multifamconftool.manager.AuditManager
import com.welvivo.multifamconftool.seos.updater.ConfigureUpdaterUseCase
import com.welvivo.multifamconftool.service.background.ReportUpdaterToAccentraUseCase
import com.welvivo.multifamconftool.storage.LockSettingsStorage
import com.welvivo.multifamconftool.storage.SettingsDbCallback
import org.junit.Assert.assertTrue
import com.welvivo.multifamconftool.model.AccentraSite
import com.welvivo.multifamconftool.model.LockGeneration
import com.welvivo.multifamconftool.seos.endpoint.EndpointState
import com.welvivo.multifamconftool.seos.endpoint.GetEndpointStateUseCase
import com.welvivo.multifamconftool.seos.endpoint.InstallEndpointUseCase
import com.welvivo.multifamconftool.seos.lock.ConfigureLockUseCase
import com.welvivo.multifamconftool.seos.trigger.BleConfigurationHelper
import com.welvivo.multifamconftool.service.AuthTokenRequestInterceptor
import com.welvivo.multifamconftool.service.DeadEventHandler
import com.welvivo.multifamconftool.service.MultiFamilyClient
import com.welvivo.multifamconftool.service.MultiFamilyService
import com.welvivo.multifamconftool.service.ScanningController
import com.welvivo.multifamconftool.service.YaleHostApduService
import com.welvivo.multifamconftool.service.auth.AuthenticationFailedInterceptor
import com.welvivo.multifamconftool.service.auth.AuthenticationService
import com.welvivo.multifamconftool.service.auth.AuthenticationStatusController
import com.welvivo.multifamconftool.service.auth.CancelTokenRefreshUseCase
import com.welvivo.multifamconftool.service.background.ReportLockToAccentraUseCase
import com.welvivo.multifamconftool.service.firmware.FirmwareService
import com.welvivo.multifamconftool.storage.CredentialDbCallback
import com.welvivo.multifamconftool.storage.CredentialStorage
import com.welvivo.multifamconftool.storage.RealmDatabaseService
import com.welvivo.multifamconftool.storage.RealmProvider
import com.welvivo.multifamconftool.util.NetworkUtil
import com.welvivo.multifamconftool.util.Preferences
import com.welvivo.multifamconftool.util.SystemsMemoizer
import com.welvivo.multifamconftool.util.TimeUtil
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.welvivo.multifamconftool.log.LogUtil
import com.welvivo.multifamconftool.support.FirebaseAnalyticsService
import com.welvivo.multifamconftool.support.FirebaseAnalyticsWrapper
import org.koin.core.context.startKoin
import org.koin.dsl.module
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import org.bouncycastle.asn1.DEROctetString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The jobs on the locks L1 (SODA), L2 (Gen1) and the updater U1, through the app's use cases, against the
 * cloud stand-in on a free local port and the SDK stand-in's simulated devices.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeosJobsTest {
    /**
     * Static state outlives the per-test instances JUnit creates, which lets one server and one
     * endpoint token serve the whole class.
     */
    companion object {
        private lateinit var server: CloudServer
        private var endpointToken: String? = null

        /**
         * Runs before any instance is built, so the field initializers that read server.baseUrl()
         * find the server already started.
         */
        @BeforeClass @JvmStatic fun startServer() {
            server = CloudServer.start(0)
            System.setProperty("cloudstub.url", server.baseUrl())
        }

        /**
         * Unregisters the endpoint from the process-wide MobileKeysApi instance before the
         * property is cleared and the server stops.
         */
        @AfterClass @JvmStatic fun stopServer() {
            unregisterEndpoint()
            System.clearProperty("cloudstub.url")
            server.stop()
        }

        /**
         * Both callbacks are empty, so the outcome of unregistering is ignored.
         */
        private fun unregisterEndpoint() = MobileKeysApi.getInstance().mobileKeys.unregisterEndpoint(object : MobileKeysCallback {
            override fun handleMobileKeysTransactionCompleted() {}
            override fun handleMobileKeysTransactionFailed(e: MobileKeysException) {}
        })
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val preferences = Preferences(context.getSharedPreferences("prefs", Context.MODE_PRIVATE))
    private val status = AuthenticationStatusController(preferences)
    private val networkUtil = NetworkUtil(context.getSystemService(ConnectivityManager::class.java))
    private val database = RealmDatabaseService(Realm.init(context).let { RealmProvider() })
    private val analytics = AnalyticsManager(FirebaseAnalytics.getInstance(context), FirebasePerformance.getInstance())
    /**
     * Auth and config URLs are subpaths of the server's base URL, and the base URL itself is
     * passed as the third argument.
     */
    private val environment = server.baseUrl().let { Environment("production", it + "auth/", it + "config/", it, "app") }
    private val authService = service(AuthenticationService::class.java, environment.authUrl)
    /**
     * Same fallback as elsewhere: initialize WorkManager with a single-thread executor only when
     * getInstance fails because it has no instance yet.
     */
    private val workManager = runCatching { WorkManager.getInstance(context) }.getOrElse {
        WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        WorkManager.getInstance(context)
    }
    /**
     * Shared by the config and firmware services, so both carry the saved token; the failure
     * interceptor posts to a bus of its own, not to the eventBus that Koin hands out.
     */
    private val interceptors = arrayOf(
        AuthTokenRequestInterceptor(status, RefreshAuthTokenUseCase(authService, analytics, status)),
        AuthenticationFailedInterceptor(EventBus.builder().build(), status, CancelTokenRefreshUseCase(workManager))
    )
    private val multiFamilyService = service(MultiFamilyService::class.java, environment.configUrl, *interceptors)
    private val client = MultiFamilyClient(multiFamilyService)
    /**
     * Firmware calls go to environment.otaServiceUrl with the same interceptors.
     */
    private val requests = AsyncRequestsManager(multiFamilyService, service(FirmwareService::class.java, environment.otaServiceUrl, *interceptors), networkUtil)

    // The SDK as inject/AppModule.kt's getAndroidMobileKeysFactoryInstance, SeosUtil as SeosUtilKt over SeosUtilJ;
    // each holder of an HceConnectionCallback gets its own, as HceConnectionCallbackDefinition makes one a call
    private val api = MobileKeysApi.getInstance().apply {
        val ble = BleConfigurationHelper(context, preferences)
        initialize(
            context, ApiConfiguration.Builder().setApplicationDescription(context.packageName)
                .setNfcParameters(NfcConfiguration.Builder().setNumberOfNfcTransactionsNeeded(1).setTransactionBackOff(0).build())
                .setApplicationId("YALE").build(),
            ble.buildScanConfiguration(ble.buildOpeningTriggers())
        )
        readerConnectionController.enableHce()
    }
    private val seosService = SeosService(api, null)
    private val eventBus = EventBus.builder().build()
    private val koin = startKoin {
        modules(module {
            single { eventBus }
            // The definition is a lambda, so seosUtil, declared further down, is only read when
            // first resolved, after construction has finished.
            single { seosUtil }
            single { LogUtil(FirebaseAnalyticsService(FirebaseAnalyticsWrapper(FirebaseAnalytics.getInstance(context), FirebaseCrashlytics.getInstance()), environment)) }
        })
    }
    /**
     * Scans through the same reader connection controller that the api initialized above.
     */
    private val scanningController = ScanningController(context, DeviceStatus(), api.readerConnectionController, null)
    private val seosUtil: SeosUtil = SeosUtilKt(
        SeosUtilJ(
            eventBus, DeadEventHandler(eventBus), Handler(Looper.getMainLooper()), preferences, SeosDataHelper(),
            MobileKeysSessionUtil(SeosDataHelper()), seosService, HceConnectionCallback(context), YaleHostApduService(eventBus)
        ),
        seosService, scanningController,
        ReaderConnectionCallback(context), HceConnectionCallback(context), analytics
    )
    /**
     * Credentials are kept in the SQLite database "cred.db", wrapped by SqlBrite with queries on
     * the io scheduler; the storage test calls it directly.
     */
    private val credentialStorage = CredentialStorage(
        SqlBrite.Builder().build().wrapDatabaseHelper(
            FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(context).name("cred.db").callback(CredentialDbCallback()).build()
            ),
            Schedulers.io()
        ),
        preferences
    )
    private val timeUtil = TimeUtil()
    private val credentialManager = CredentialManager(preferences, multiFamilyService, seosUtil, timeUtil, credentialStorage)
    private val configurationManager =
        ConfigurationManager(seosUtil, database, preferences, SodaSetupDataMapper(), LockProtocolProvider())
    /**
     * Shared by reportLock and reportUpdater, so after run() a test reads the latest report state
     * from here.
     */
    private val reportState = MutableLiveData<ReportState>()
    private val reportLock = ReportLockToAccentraUseCase(reportState, multiFamilyService, client, database)
    private val reportUpdater = ReportUpdaterToAccentraUseCase(reportState, multiFamilyService, client, database)
    private val lockCommandManager = LockCommandManager(seosUtil, database)
    private lateinit var site: AccentraSite
    private val settingsStorage = LockSettingsStorage(
        SqlBrite.Builder().build().wrapDatabaseHelper(
            FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(context).name("settings.db").callback(SettingsDbCallback()).build()
            ),
            Schedulers.io()
        )
    )
    /**
     * A getter, so it looks the lock up in the current site each time; single throws if L1 is
     * missing or appears twice.
     */
    private val l1 get() = site.locks.single { it.id == "L1" }

    // As inject/AppModule.kt's defaultRetrofitBuilder and defaultOkHttpClientBuilder build them
    private fun <T> service(type: Class<T>, url: String, vararg interceptors: Interceptor): T {
        val moshi = Moshi.Builder().add(VersionStringJsonAdapter())
            .add(DefaultOnDataMismatchAdapter.newFactory(Int::class.java, null)).add(KotlinJsonAdapterFactory()).build()
        val client = OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build()
        return Retrofit.Builder().addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl(url).client(client).build().create(type)
    }

    /** Runs the job off the main thread while this (the main) thread runs what it posts to the main looper. */
    private fun <T> onMainLooper(job: suspend () -> T): T {
        // The job runs on Dispatchers.IO; under Robolectric, tasks posted to the main looper run
        // only when this thread idles it, so a job that waits on a main-thread callback would
        // never finish without this loop.
        val deferred = GlobalScope.async(Dispatchers.IO) { job() }
        while (!deferred.isCompleted) {
            // Pumps the main looper every 10 ms until the job completes.
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // A last idle runs what the job posted just before it completed.
        ShadowLooper.idleMainLooper()
        // await rethrows an exception from the job, so a failed job fails the test here.
        return runBlocking { deferred.await() }
    }

    /** Signs in and loads the site, and installs the endpoint once (the SDK stand-in keeps it). */
    @Before fun signInAndInstall() = onMainLooper {
        // each test starts with the simulated devices as devices.json gives them
        Class.forName("devicestub.Device").getDeclaredField("devices").apply { isAccessible = true }.set(null, null)
        database.clearData()
        // The order matters: clear the data, sign in so the config calls carry a token, load the
        // systems, then load site 11 of system 1.
        status.saveLogin(LoginUseCase(authService, environment).login("installer@example.com", "install-123"))
        LoadSystemsUseCase(requests, networkUtil, database, SystemsMemoizer()).load()
        site = LoadDefaultSiteUseCase(requests, networkUtil, database).load(1)
        // Only the first test in the class installs an endpoint; later ones only put the cached
        // token back.
        if (endpointToken == null) install(null) else preferences.setEndpointToken(endpointToken)
    }

    @After fun stopKoin() = org.koin.core.context.stopKoin()

    /**
     * Takes the endpoint token that install stored in preferences and caches it in the companion
     * for the tests that follow.
     */
    private suspend fun install(states: MutableLiveData<EndpointState>?) {
        InstallEndpointUseCase(networkUtil, client, multiFamilyService, seosUtil, preferences, timeUtil).install(states)
        endpointToken = preferences.endpointToken
    }

    /** As PresentableViewModel joins them: prepare (issue, write, baseline), then present the phone. */
    private fun <T : ConfigurableResource> run(useCase: PresentableUseCase<T>) = onMainLooper {
        // The credential must be ready before present() hands the phone to the simulated device.
        useCase.prepareCredential()
        useCase.present()
    }

    @Test
    fun installEndpointRedeemsAnInvitationAndEndsReady() {
        // Unregistering first makes the install start from INITIAL, whatever earlier tests did.
        unregisterEndpoint()
        val endpointState = GetEndpointStateUseCase(seosUtil)
        assertEquals(EndpointState.INITIAL, runBlocking { endpointState.checkState() })
        val state = MutableLiveData<EndpointState>()
        // install publishes its progress through state; the final value must be READY, agreeing
        // with a fresh checkState.
        onMainLooper { install(state) }
        assertEquals(EndpointState.READY, state.value)
        assertEquals(EndpointState.READY, runBlocking { endpointState.checkState() })
        // install has refreshed the cached token, so the companion cache and preferences agree.
        assertEquals(endpointToken, preferences.endpointToken)
    }

    @Test
    fun configureLockL1IsWrittenPresentedVerifiedAndReported() {
        val useCase = ConfigureLockUseCase(seosUtil, credentialManager, configurationManager, analytics, reportLock)
        // The arguments are system 1 and site 11, as in every job below.
        useCase.initialize(1, 11, l1)
        run(useCase)
        assertEquals(ReportState.DONE, reportState.value)
        // After the run, the stored L1 is GEN_2, and the server reports it as CONFIGURED.
        assertEquals(LockGeneration.GEN_2, runBlocking { database.fetchLock("L1") }?.generation)
        assertEquals("CONFIGURED", runBlocking { multiFamilyService.getLock("1", "11", "L1") }.status)
    }

    /** v1.0 data is door id, group id, site id, card type, unlock time; with no group id that field is zero. */
    @Test
    fun v1p0InitializationDataOfALockWithoutAGroupIdKeepsTheSiteIdInPlace() {
        // Clearing both group fields is what forces the zero group id in the data.
        l1.doorGroupId = null
        l1.doorGroupIds = null
        val scheme = ConfigurationScheme(null, ConfigurationType.LOCK_SETUP, "1", "11", l1)
        val data = (LockProtocolV1p0().buildLockInitializationEncodable(scheme) as DEROctetString).octets
        // Reading big-endian shorts at byte offsets 2 and 4 gives the group id and the site id: 0,
        // since there is no group, then 11 from the scheme's site "11".
        assertEquals(listOf(0, 11), listOf(2, 4).map { ByteBuffer.wrap(data).getShort(it).toInt() })
    }

    @Test
    fun gen1UpdateOfLockL2IsVerifiedFromItsSetupReplyAndReported() {
        val useCase = Gen1UpdateLockUseCase(seosUtil, credentialManager, analytics, configurationManager, reportLock)
        val lock = site.locks.single { it.id == "L2" }
        // L2 is looked up in the site directly, since only L1 has a getter.
        useCase.initialize(1, 11, lock)
        run(useCase)
        assertEquals(ReportState.DONE, reportState.value)
        val saved = runBlocking { database.fetchLock("L2") }!!
        // Stored after the run as GEN_1 with its protocol version; the product type is checked on
        // the in-memory lock, which the use case changes itself.
        assertEquals(LockGeneration.GEN_1 to "YALE_LOCK_1.1", saved.generation to saved.protocolVersion)
        assertEquals("YALE_SEOS_LEVER", lock.rawProductType)
    }

    @Test
    fun configureUpdaterU1IsVerifiedAndReported() {
        val useCase = ConfigureUpdaterUseCase(seosUtil, credentialManager, analytics, configurationManager, reportUpdater)
        // single() fails unless the site has exactly one updater.
        useCase.initialize(1, 11, site.updaters.single())
        run(useCase)
        assertEquals(ReportState.DONE, reportState.value)
        assertEquals("CONFIGURED", runBlocking { multiFamilyService.getUpdater("1", "11", "U1") }.status)
    }

    @Test
    fun resetLockL1LeavesItPendingConfiguration() {
        val useCase = ResetLockUseCase(seosUtil, credentialManager, analytics, reportLock)
        useCase.initialize(1, 11, l1)
        run(useCase)
        // No report state is checked here; the server status alone shows the reset was reported.
        assertEquals("PENDING_CONFIGURATION", runBlocking { multiFamilyService.getLock("1", "11", "L1") }.status)
    }

    @Test
    fun currentLockInfoOfL1IsReadFromItsParameterReply() {
        val useCase = GetCurrentLockInfoUseCase(seosUtil, credentialManager, analytics, lockCommandManager, configurationManager, reportLock)
        useCase.initialize(1, 11, l1)
        run(useCase)
        val saved = runBlocking { database.fetchLock("L1") }!!
        // Both versions are read from L1's reply and stored in Realm, along with a product id of
        // 26.
        assertEquals(listOf("1.2.3", "1.0.0"), listOf(saved.firmwareSemanticVersion, saved.hardwareVersion).map { it.toString() })
        assertEquals(26, saved.productId)
    }

    /** SODA BleSettings and Time on L1, commands 0A (settings, RTC) on the Gen1 L2. */
    @Test
    fun lockSettingsAndTimeAreAcceptedByL1AndGen1L2() {
        val l2 = site.locks.single { it.id == "L2" }
        listOf(
            UpdateLockSettingsUseCase(seosUtil, analytics, credentialManager, settingsStorage, lockCommandManager).apply { initialize(1, 11, l1) },
            UpdateLockTimeUseCase(seosUtil, credentialManager, analytics, lockCommandManager).apply { initialize(1, 11, l1) },
            Gen1UpdateLockSettingsUseCase(seosUtil, credentialManager, analytics, settingsStorage, lockCommandManager).apply { initialize(1, 11, l2) },
            Gen1UpdateLockTimeUseCase(seosUtil, credentialManager, analytics, lockCommandManager).apply { initialize(1, 11, l2) },
        ).forEach { run(it) }
    }

    @Test
    fun sodaAuditOfL1IsExportedAsCsv() {
        val useCase = AuditLockUseCase(seosUtil, credentialManager, analytics)
        useCase.initialize(1, 11, l1)
        run(useCase)
        // The export writes one line per entry plus one more, and it needs at least one entry read
        // from the lock.
        assertTrue(useCase.auditEntries.isNotEmpty())
        val file = runBlocking { ExportAuditEntriesUseCase(context).export(useCase.auditEntries) }
        assertEquals(useCase.auditEntries.size + 1, file.readLines().size)
    }

    @Test
    fun firmwareForL1IsDownloadedAndTheUpgradeIsPrepared() {
        // The firmware download has to leave a non-empty local file before the upgrade is prepared
        // with it.
        val firmware = runBlocking { FetchFirmwareUseCase(context, requests).fetch(l1) }
        assertTrue(java.io.File(firmware.localUri.path!!).length() > 0)
        val useCase = InitiateFirmwareUpgradeUseCase(seosUtil, credentialManager, analytics, lockCommandManager, configurationManager)
        useCase.initialize(1, 11, l1, firmware)
        // The test passes if preparing and presenting complete without an exception.
        run(useCase)
    }

    @Test
    fun revokeAllRevokesTheIssuedCredentialsAndTheirKeysLeaveThePhone() {
        // Issues an update credential for L2, so there is one key to revoke.
        val issued = runBlocking { credentialManager.obtainCredential(1, 11, "L2", ConfigurationType.LOCK_UPDATE) }
        onMainLooper { RevokeAllCredentialsUseCase(credentialManager).revokeAll() }
        // Reading the key list also needs the main looper, and none of the keys left may carry the
        // revoked credential's id.
        assertTrue(onMainLooper { seosUtil.getListOfKeys()!! }.none { it.externalId == issued.credential.id })
        // The server reports the credential as REVOKED at its request status URL.
        assertEquals("REVOKED", runBlocking { multiFamilyService.getSetupCardInformation(issued.credential.requestStatusUrl) }.status)
    }

    @Test
    fun aCredentialWhoseInsertIsRefusedLeavesTheStoredEquivalentInPlace() {
        val issued = runBlocking { credentialManager.obtainCredential(1, 11, "L2", ConfigurationType.LOCK_UPDATE) }.credential
        // same system and key type, but no request status URL (a NOT NULL column)
        val refused = AccentraCredential(issued.systemId, "endpoint", null).apply { id = "card-2"; configurationType = ConfigurationType.LOCK_UPDATE }
        // The insert has to fail with SQLException, and the credential stored earlier must still
        // be the only active one afterwards.
        assertThrows(SQLException::class.java) { credentialStorage.saveCredential(refused) }
        assertEquals(listOf(issued.id), credentialStorage.fetchActiveCredentials().map { it.id })
    }

    @Test
    fun gen1AuditOfL2ReadsEveryPageOneTapEach() {
        // The audit manager gets its own session helper and HCE callback, plus the system
        // vibrator.
        val auditManager = AuditManager(seosUtil, MobileKeysSessionUtil(SeosDataHelper()), HceConnectionCallback(context), context.getSystemService(android.os.Vibrator::class.java))
        val useCase = Gen1AuditLockUseCase(seosUtil, credentialManager, analytics, auditManager)
        useCase.initialize(1, 11, site.locks.single { it.id == "L2" })
        // Preparing and presenting are split here so scanning runs only while the phone is
        // presented.
        onMainLooper { useCase.prepareCredential() }
        scanningController.startForegroundScanning() // as AuditFragment, while presenting
        onMainLooper { useCase.present() }
        scanningController.stopScanning()
        // Five entries are expected from the simulated L2, one page per tap.
        assertEquals(5, useCase._auditEntries.size)
    }

    @Test
    fun gen1CurrentLockInfoOfL2IsReadFromItsCommandReply() {
        val useCase = Gen1GetCurrentLockInfoUseCase(seosUtil, reportLock, credentialManager, analytics, lockCommandManager)
        useCase.initialize(1, 11, site.locks.single { it.id == "L2" })
        useCase.currentLock // as LockViewModel, which collects it, asks for it before presenting
        run(useCase)
        val saved = runBlocking { database.fetchLock("L2") }!!
        // The firmware version and protocol version are stored from L2's command reply.
        assertEquals("1.1.9" to "YALE_LOCK_1.1", saved.firmwareSemanticVersion.toString() to saved.protocolVersion)
    }

    @Test
    fun resetUpdaterU1LeavesItPendingConfiguration() {
        val useCase = ResetUpdaterUseCase(seosUtil, credentialManager, analytics, reportUpdater)
        useCase.initialize(1, 11, site.updaters.single())
        run(useCase)
        // The updater reset has to be reported so the server shows it as PENDING_CONFIGURATION.
        assertEquals("PENDING_CONFIGURATION", runBlocking { multiFamilyService.getUpdater("1", "11", "U1") }.status)
    }

    @Test
    fun gen1ResetOfL2LeavesItPendingConfiguration() {
        val useCase = Gen1ResetLockUseCase(seosUtil, credentialManager, analytics, reportLock, lockCommandManager)
        useCase.initialize(1, 11, site.locks.single { it.id == "L2" })
        run(useCase)
        // Like the L1 reset, the Gen1 reset has to leave L2 as PENDING_CONFIGURATION on the
        // server.
        assertEquals("PENDING_CONFIGURATION", runBlocking { multiFamilyService.getLock("1", "11", "L2") }.status)
    }
}
