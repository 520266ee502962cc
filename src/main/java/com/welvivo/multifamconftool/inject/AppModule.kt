/*
 * Declares the app's Koin dependency graph and starts it, plus three helpers that build the
 * MobileKeysApi instance, a Retrofit builder and an OkHttp client builder. start registers
 * appModule with the application as Android context and Koin as WorkManager's worker factory.
 * After that, each get() resolves a type by looking through the definitions here. Definitions
 * declared with single are built once on first request and then shared, while factory ones build a
 * fresh instance on every request. Constructor arguments come from get(), so each parameter is
 * matched by type, and named qualifiers tell apart objects of the same type.
 */
package com.welvivo.multifamconftool.inject

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.nfc.NfcManager
import android.os.Vibrator

import com.assaabloy.mobilekeys.api.ApiConfiguration
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.hce.NfcConfiguration
import com.assaabloy.mobilekeys.api.util.DeviceStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.welvivo.multifamconftool.configuration.RemoteConfiguration
import com.welvivo.multifamconftool.firmware.FirmwareCache
import com.welvivo.multifamconftool.firmware.FirmwareManager
import com.welvivo.multifamconftool.json.DefaultOnDataMismatchAdapter
import com.welvivo.multifamconftool.json.VersionStringJsonAdapter
import com.welvivo.multifamconftool.log.LogUtil
import com.welvivo.multifamconftool.manager.AuditManager
import com.welvivo.multifamconftool.manager.ConfigurationManager
import com.welvivo.multifamconftool.manager.LockCommandManager
import com.welvivo.multifamconftool.manager.LockProtocolProvider
import com.welvivo.multifamconftool.seos.MobileKeysSessionUtil
import com.welvivo.multifamconftool.seos.SeosDataHelper
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.seos.SeosUtilKt
import com.welvivo.multifamconftool.seos.lock.ConfigureLockUseCase
import com.welvivo.multifamconftool.seos.trigger.BleConfigurationHelper
import com.welvivo.multifamconftool.seos.updater.ConfigureUpdaterUseCase
import com.welvivo.multifamconftool.seos.updater.ResetUpdaterUseCase
import com.welvivo.multifamconftool.service.AuthTokenRequestInterceptor
import com.welvivo.multifamconftool.service.DeadEventHandler
import com.welvivo.multifamconftool.service.PhoneCompatibilityService
import com.welvivo.multifamconftool.service.ScanningController
import com.welvivo.multifamconftool.service.YaleHostApduService
import com.welvivo.multifamconftool.service.background.ReportLockToAccentraUseCase
import com.welvivo.multifamconftool.service.background.ReportUpdaterToAccentraUseCase
import com.welvivo.multifamconftool.ui.lock.LockSettingsPresenter
import com.welvivo.multifamconftool.util.Preferences
import com.welvivo.multifamconftool.util.SystemsMemoizer
import com.welvivo.multifamconftool.util.TimeUtil

import fr.bipi.tressence.file.FileLoggerTree

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.workmanager.dsl.worker
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

import timber.log.Timber

private const val PREFS_NAME = "prefs"

/**
 * Scope choice matters when changing a line. Switching single to factory gives each consumer its
 * own copy and loses shared state, and the reverse keeps one instance alive for the whole process.
 */
val appModule = module {

    single(definition = EventBusProvider)

    factory(definition = MainHandlerDefinition)

    single(definition = NfcStatusProviderDefinition)

    single(definition = NetworkUtilFactory)

    // Each system service is looked up once from the application context given to start and then
    // cached. The cast to a non-null type means a null lookup throws when the definition is first
    // resolved.
    single<ConnectivityManager> {
        val context = androidContext()
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    single<NfcManager> {
        val context = androidContext()

        context.getSystemService(Context.NFC_SERVICE) as NfcManager
    }

    single<Vibrator> {
        val context = androidContext()

        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    // Declared with factory, so these definitions run again on every injection instead of caching
    // one result.
    factory(definition = BluetoothAdapterFactory)

    factory(definition = NfcAdapterFactory)

    single(definition = FirebaseAnalyticsProvider)

    single(definition = FirebasePerformanceProvider)

    single(definition = FirebaseCrashlyticsProvider)

    single(definition = FirebaseAnalyticsServiceDefinition)

    single(definition = FirebaseAnalyticsWrapperDefinition)

    single(definition = AnalyticsServiceDefinition)

    single(definition = AnalyticsManagerDefinition)

    single(definition = LogUtilDefinition)

    single(definition = FileLoggerTreeDefinition)

    // The Crashlytics trees come first and the file tree last, so trees are installed in that order.
    single<Array<Timber.Tree>> { CrashlyticsTreesDefinition(it) + get<FileLoggerTree>() }

    single(definition = EnvironmentDefinition)

    single(definition = NordicDfuManagerDefinition)

    single(definition = MultiFamilyServiceDefinition)

    single(definition = MultiFamilyClientDefinition)

    single(definition = AuthenticationFailedInterceptorDefinition)

    single(definition = AuthenticationServiceDefinition)

    single(definition = AuthenticationStatusControllerDefinition)

    single(definition = FirmwareServiceDefinition)

    factory(definition = FirebaseJobDispatcherDefinition)

    single(definition = MobileKeysApiDefinition)

    single(definition = MobileKeysFactoryDefinition)

    factory(definition = HceConnectionCallbackDefinition)

    factory(definition = ReaderConnectionControllerDefinition)

    single(definition = ReaderVisibilityCallbackDefinition)

    factory(definition = ReaderConnectionCallbackDefinition)

    factory(definition = ScanConfigurationDefinition)

    single(definition = NfcConfigurationFactory)

    single(definition = SeosLoggerFactory)

    single(definition = SeosServiceFactory)

    factory(definition = CardEmulationFactory)

    single(definition = SharedPreferencesFactory)

    single(definition = RealmProviderFactory)

    single(definition = DatabaseServiceFactory)

    single(definition = SqlBriteFactory)

    single(definition = CredentialStorageServiceFactory)

    single(definition = LockSettingStorageServiceFactory)

    single(definition = AsyncRequestsManagerFactory)

    single(definition = CredentialManagerFactory)

    single(definition = SeosUtilJFactory)

    single(definition = SodaSetupDataMapperFactory)

    single<DeadEventHandler> { DeadEventHandler(get()) }

    single<YaleHostApduService> { YaleHostApduService(get()) }

    single<TimeUtil> { TimeUtil() }

    single<Preferences> { Preferences(get()) }

    single<SeosDataHelper> { SeosDataHelper() }

    single<MobileKeysSessionUtil> { MobileKeysSessionUtil(get()) }

    single<BleConfigurationHelper> { BleConfigurationHelper(androidContext(), get()) }

    single<AuthTokenRequestInterceptor> { AuthTokenRequestInterceptor(get(), get()) }

    single<FirmwareCache> { FirmwareCache() }

    single<FirmwareManager> { FirmwareManager(get()) }

    // Managers registered with factory are rebuilt on each injection, with their four or five
    // constructor arguments resolved by type in order.
    factory<AuditManager> { AuditManager(get(), get(), get(), get()) }

    factory<ConfigurationManager> { ConfigurationManager(get(), get(), get(), get(), get()) }

    // getOrNull makes the fourth argument optional: if no definition matches its type, null is
    // passed instead of resolution failing.
    single<ScanningController> { ScanningController(androidContext(), get(), get(), getOrNull()) }

    factory<LockSettingsPresenter> { LockSettingsPresenter(get()) }

    single<LockCommandManager> { LockCommandManager(get(), get()) }

    single<SystemsMemoizer> { SystemsMemoizer() }

    // Each consumer gets a new DeviceStatus.
    factory<DeviceStatus> { DeviceStatus() }

    // Although this is declared as a factory, FirebaseRemoteConfig.getInstance returns the shared
    // instance of the default Firebase app, so every RemoteConfiguration built from it wraps the
    // same config.
    factory<FirebaseRemoteConfig> { FirebaseRemoteConfig.getInstance() }

    factory<RemoteConfiguration> { RemoteConfiguration(get()) }

    single<PhoneCompatibilityService> { PhoneCompatibilityService(get()) }

    factory<LockProtocolProvider> { LockProtocolProvider() }

    // Consumers ask for the SeosUtil type and receive the SeosUtilKt implementation, built once
    // from six dependencies matched by type.
    single<SeosUtil> { SeosUtilKt(get(), get(), get(), get(), get(), get()) }

    // Both report use cases take the object qualified as reportState. Because that definition is a
    // single, the lock and updater use cases share one instance and each sees what the other
    // posts.
    factory<ReportUpdaterToAccentraUseCase> { ReportUpdaterToAccentraUseCase(get(named("reportState")), get(), get(), get()) }

    factory<ConfigureUpdaterUseCase> { ConfigureUpdaterUseCase(get(), get(), get(), get(), get()) }

    factory<ResetUpdaterUseCase> { ResetUpdaterUseCase(get(), get(), get(), get()) }

    factory<ReportLockToAccentraUseCase> { ReportLockToAccentraUseCase(get(named("reportState")), get(), get(), get()) }

    factory<ConfigureLockUseCase> { ConfigureLockUseCase(get(), get(), get(), get(), get()) }

    factory(definition = ResetLockUseCaseFactory)

    factory(definition = UpdateLockUseCaseFactory)

    factory(definition = UpdateLockSettingsUseCaseFactory)

    factory(definition = UpdateLockTimeUseCaseFactory)

    factory(definition = GetCurrentLockInfoUseCaseFactory)

    factory(definition = InitiateFirmwareUpgradeUseCaseFactory)

    factory(definition = AuditLockUseCaseFactory)

    factory(definition = ExportAuditEntriesUseCaseFactory)

    factory(definition = FetchFirmwareUseCaseFactory)

    factory(definition = NordicDirectFirmwareUpgradeUseCaseFactory)

    factory(definition = Gen1ResetLockUseCaseFactory)

    factory(definition = Gen1GetCurrentLockInfoUseCaseFactory)

    factory(definition = Gen1UpdateLockUseCaseFactory)

    factory(definition = Gen1UpdateLockSettingsUseCaseFactory)

    factory(definition = Gen1UpdateLockTimeUseCaseFactory)

    factory(definition = Gen1AuditLockUseCaseFactory)

    factory(definition = GetEndpointStateUseCaseFactory)

    factory(definition = InstallEndpointUseCaseFactory)

    factory(definition = RevokeAllCredentialsUseCaseFactory)

    factory(definition = UpdateEndpointUseCaseFactory)

    factory(definition = LoadSystemsUseCaseFactory)

    factory(definition = LoadSitesUseCaseFactory)

    factory(definition = LoadSiteUseCaseFactory)

    factory(definition = LoadLocalLockUseCaseFactory)

    factory(definition = LoadRemoteLockUseCaseFactory)

    factory(definition = LoadLockUseCaseFactory)

    factory(definition = LoadLocalUpdaterUseCaseFactory)

    factory(definition = LoadRemoteUpdaterUseCaseFactory)

    factory(definition = LoadDefaultSiteUseCaseFactory)

    factory(definition = LoginUseCaseFactory)

    factory(definition = RefreshAuthTokenUseCaseFactory)

    factory(definition = ScheduleTokenRefreshUseCaseFactory)

    factory(definition = CancelTokenRefreshUseCaseFactory)

    factory(definition = WorkManagerDefinition)

    // The named qualifier keeps this object apart from others of the same type, such as
    // fileExportState. Single scope lets every reportState consumer see the same one.
    single(named("reportState"), definition = ReportStateLiveDataDefinition)

    // fileExportState is a factory, so each consumer gets its own object, unlike the shared
    // reportState.
    factory(named("fileExportState"), definition = FileExportStateLiveDataDefinition)

    // Workers declared here are created through the factory that workManagerFactory installs in
    // start.
    worker(definition = TokenRefreshWorkerDefinition)

    // ViewModel definitions go through the Android ViewModel store, so one instance is kept per
    // ViewModelStoreOwner and survives configuration changes.
    viewModel(definition = UpdaterViewModelDefinition)

    viewModel(definition = LockViewModelDefinition)

    viewModel(definition = LockFirmwareUpgradeViewModelDefinition)

    viewModel(definition = AuditViewModelDefinition)

    viewModel(definition = SystemsViewModelDefinition)

    viewModel(definition = SiteViewModelDefinition)

    viewModel(definition = LoginViewModelDefinition)

    viewModel(definition = EndpointViewModelDefinition)
}

/**
 * Must run once, before anything resolves a dependency, because startKoin rejects a second start
 * in the same process. The application passed here is what every androidContext() call in the
 * module returns.
 */
fun start(application: Application) {
    startKoin {
        androidContext(application)
        workManagerFactory()
        modules(appModule)
    }
}

/**
 * Configures and initializes the process-wide MobileKeysApi instance. The package name becomes the
 * application description, and the fixed id and the NFC settings go into the configuration. The
 * application context is used for both the name lookup and initialization, so the long-lived
 * singleton keeps no reference to a shorter-lived context that was passed in.
 */
internal fun getAndroidMobileKeysFactoryInstance(
        context: Context,
        scanConfiguration: ScanConfiguration,
        nfcConfiguration: NfcConfiguration
): MobileKeysApi {
    val applicationDescription = context.applicationContext.packageName
    val apiConfiguration = ApiConfiguration.Builder()
            .setApplicationDescription(applicationDescription)
            .setNfcParameters(nfcConfiguration)
            .setApplicationId("YALE")
            .build()

    // Initialization comes before enabling HCE, so the reader connection controller belongs to an
    // instance that is already configured. The value returned is the same singleton that
    // getInstance gave.
    with(MobileKeysApi.getInstance()) {
        initialize(context.applicationContext, apiConfiguration, scanConfiguration)
        readerConnectionController.enableHce()
        return this
    }
}

/**
 * Returns a builder with no base URL or client, so callers must add both before build, and build
 * throws without a base URL.
 */
internal fun defaultRetrofitBuilder(): Retrofit.Builder {
    // Moshi tries adapters in the order they were added. The version string adapter and the Int
    // mismatch factory therefore win over the reflective KotlinJsonAdapterFactory, which sits last
    // as the fallback for Kotlin classes.
    val moshi = Moshi.Builder()
            .add(VersionStringJsonAdapter())
            .add(DefaultOnDataMismatchAdapter.newFactory(Int::class.java, null))
            .add(KotlinJsonAdapterFactory())
            .build()
    // Responses are parsed with this Moshi instance, and the RxJava 2 call adapter lets service
    // methods return types such as Single or Observable instead of Call.
    val converterFactory = MoshiConverterFactory.create(moshi)
    val callAdapterFactory = RxJava2CallAdapterFactory.create()

    return Retrofit.Builder()
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(callAdapterFactory)
}

/**
 * Sets one-minute read, write and connect timeouts, then adds the given interceptors in argument
 * order, followed by the logging interceptor. OkHttp runs application interceptors in the order
 * they were added. For defaultOkHttpClientBuilder(logUtil, a, b), a request passes a, then b, then
 * logging, so the log shows headers that a or b added. With no varargs, only logging is installed.
 */
internal fun defaultOkHttpClientBuilder(logUtil: LogUtil, vararg interceptors: Interceptor): OkHttpClient.Builder {
    val builder = OkHttpClient.Builder()
        .readTimeout(1, TimeUnit.MINUTES)
        .writeTimeout(1, TimeUnit.MINUTES)
        .connectTimeout(1, TimeUnit.MINUTES)

    val loggingInterceptor = HttpLoggingInterceptor().apply {
        // Authorization values are replaced in the log output, so tokens set by earlier
        // interceptors are not printed. The level is whatever LogUtil returns.
        redactHeader("Authorization")
        level = logUtil.getRestAdapterLogLevel()
    }

    interceptors.forEach { customInterceptor -> builder.addInterceptor(customInterceptor) }
    // Returned as a builder, so callers can still change settings. Any interceptor they add
    // afterwards runs after logging, and its changes do not appear in the log.
    return builder.addInterceptor(loggingInterceptor)
}
