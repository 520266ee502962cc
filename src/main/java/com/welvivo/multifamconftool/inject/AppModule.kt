package com.welvivo.multifamconftool.inject

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.nfc.cardemulation.CardEmulation
import android.os.Handler
import android.os.Vibrator

import androidx.lifecycle.MutableLiveData
import androidx.work.ListenableWorker
import androidx.work.WorkManager

import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ReaderConnectionController
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback
import com.assaabloy.mobilekeys.api.ble.ReaderVisibilityCallback
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback
import com.assaabloy.mobilekeys.api.hce.NfcConfiguration
import com.assaabloy.mobilekeys.api.internal.MobileKeysFactory
import com.assaabloy.mobilekeys.api.util.DeviceStatus
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.sqlbrite3.SqlBrite
import com.welvivo.multifamconftool.BuildConfig
import com.welvivo.multifamconftool.accentra.auth.LoginUseCase
import com.welvivo.multifamconftool.accentra.auth.RefreshAuthTokenUseCase
import com.welvivo.multifamconftool.accentra.device.LoadLocalLockUseCase
import com.welvivo.multifamconftool.accentra.device.LoadLocalUpdaterUseCase
import com.welvivo.multifamconftool.accentra.device.LoadLockUseCase
import com.welvivo.multifamconftool.accentra.device.LoadRemoteLockUseCase
import com.welvivo.multifamconftool.accentra.device.LoadRemoteUpdaterUseCase
import com.welvivo.multifamconftool.accentra.site.LoadSiteUseCase
import com.welvivo.multifamconftool.accentra.site.LoadSitesUseCase
import com.welvivo.multifamconftool.accentra.system.LoadDefaultSiteUseCase
import com.welvivo.multifamconftool.accentra.system.LoadSystemsUseCase
import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.configuration.RemoteConfiguration
import com.welvivo.multifamconftool.environment.Environment
import com.welvivo.multifamconftool.firmware.FirmwareCache
import com.welvivo.multifamconftool.firmware.FirmwareManager
import com.welvivo.multifamconftool.firmware.nordic.NordicDfuManager
import com.welvivo.multifamconftool.log.LogUtil
import com.welvivo.multifamconftool.manager.AsyncRequestsManager
import com.welvivo.multifamconftool.manager.AuditManager
import com.welvivo.multifamconftool.manager.ConfigurationManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.manager.LockCommandManager
import com.welvivo.multifamconftool.manager.LockProtocolProvider
import com.welvivo.multifamconftool.nfc.NfcStatusProvider
import com.welvivo.multifamconftool.seos.MobileKeysSessionUtil
import com.welvivo.multifamconftool.seos.SeosDataHelper
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.seos.SeosUtilJ
import com.welvivo.multifamconftool.seos.SodaSetupDataMapper
import com.welvivo.multifamconftool.seos.endpoint.GetEndpointStateUseCase
import com.welvivo.multifamconftool.seos.endpoint.InstallEndpointUseCase
import com.welvivo.multifamconftool.seos.endpoint.RevokeAllCredentialsUseCase
import com.welvivo.multifamconftool.seos.endpoint.UpdateEndpointUseCase
import com.welvivo.multifamconftool.seos.lock.AuditLockUseCase
import com.welvivo.multifamconftool.seos.lock.ConfigureLockUseCase
import com.welvivo.multifamconftool.seos.lock.ExportAuditEntriesUseCase
import com.welvivo.multifamconftool.seos.lock.FetchFirmwareUseCase
import com.welvivo.multifamconftool.seos.lock.GetCurrentLockInfoUseCase
import com.welvivo.multifamconftool.seos.lock.InitiateFirmwareUpgradeUseCase
import com.welvivo.multifamconftool.seos.lock.NordicDirectFirmwareUpgradeUseCase
import com.welvivo.multifamconftool.seos.lock.ResetLockUseCase
import com.welvivo.multifamconftool.seos.lock.UpdateLockSettingsUseCase
import com.welvivo.multifamconftool.seos.lock.UpdateLockTimeUseCase
import com.welvivo.multifamconftool.seos.lock.UpdateLockUseCase
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1AuditLockUseCase
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1GetCurrentLockInfoUseCase
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1ResetLockUseCase
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1UpdateLockSettingsUseCase
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1UpdateLockTimeUseCase
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1UpdateLockUseCase
import com.welvivo.multifamconftool.seos.trigger.BleConfigurationHelper
import com.welvivo.multifamconftool.seos.updater.ConfigureUpdaterUseCase
import com.welvivo.multifamconftool.seos.updater.ResetUpdaterUseCase
import com.welvivo.multifamconftool.service.AuthTokenRequestInterceptor
import com.welvivo.multifamconftool.service.DeadEventHandler
import com.welvivo.multifamconftool.service.MultiFamilyClient
import com.welvivo.multifamconftool.service.MultiFamilyService
import com.welvivo.multifamconftool.service.PhoneCompatibilityService
import com.welvivo.multifamconftool.service.ScanningController
import com.welvivo.multifamconftool.service.YaleHostApduService
import com.welvivo.multifamconftool.service.auth.AuthenticationFailedInterceptor
import com.welvivo.multifamconftool.service.auth.AuthenticationService
import com.welvivo.multifamconftool.service.auth.AuthenticationStatusController
import com.welvivo.multifamconftool.service.auth.CancelTokenRefreshUseCase
import com.welvivo.multifamconftool.service.auth.ScheduleTokenRefreshUseCase
import com.welvivo.multifamconftool.service.auth.TokenRefreshWorker
import com.welvivo.multifamconftool.service.background.ReportLockToAccentraUseCase
import com.welvivo.multifamconftool.service.background.ReportUpdaterToAccentraUseCase
import com.welvivo.multifamconftool.service.firmware.FirmwareService
import com.welvivo.multifamconftool.storage.CredentialStorageService
import com.welvivo.multifamconftool.storage.DatabaseService
import com.welvivo.multifamconftool.storage.LockSettingStorageService
import com.welvivo.multifamconftool.storage.RealmProvider
import com.welvivo.multifamconftool.support.AnalyticsService
import com.welvivo.multifamconftool.support.FirebaseAnalyticsService
import com.welvivo.multifamconftool.support.FirebaseAnalyticsWrapper
import com.welvivo.multifamconftool.ui.lock.LockSettingsPresenter
import com.welvivo.multifamconftool.ui.viewmodel.AuditViewModel
import com.welvivo.multifamconftool.ui.viewmodel.EndpointViewModel
import com.welvivo.multifamconftool.ui.viewmodel.LockFirmwareUpgradeViewModel
import com.welvivo.multifamconftool.ui.viewmodel.LockViewModel
import com.welvivo.multifamconftool.ui.viewmodel.LoginViewModel
import com.welvivo.multifamconftool.ui.viewmodel.SiteViewModel
import com.welvivo.multifamconftool.ui.viewmodel.SystemsViewModel
import com.welvivo.multifamconftool.ui.viewmodel.UpdaterViewModel
import com.welvivo.multifamconftool.util.DeviceUtil
import com.welvivo.multifamconftool.util.NetworkUtil
import com.welvivo.multifamconftool.util.Preferences
import com.welvivo.multifamconftool.util.SystemsMemoizer
import com.welvivo.multifamconftool.util.TimeUtil
import com.welvivo.multifamconftool.util.ToastUtils
import com.pribeto.seos.core.SeosLogger
import com.pribeto.seos.core.SeosService

import fr.bipi.tressence.file.FileLoggerTree

import io.realm.RealmConfiguration

import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

import timber.log.Timber

val appModule = module {

    // This is a bus built separately from EventBus.getDefault(). Subscribers registered on the
    // default bus do not receive events posted here, and the reverse also holds.
    single<EventBus> { EventBus.builder().build() }

    // A Handler built with no arguments binds to the Looper of the thread that resolves it.
    // Resolving it on a thread without a Looper throws.
    factory<Handler> { Handler() }

    single<NfcStatusProvider> { NfcStatusProviderImpl(androidContext()) }

    single<NetworkUtil> { NetworkUtil(androidContext()) }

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

    // getDefaultAdapter returns null on devices without Bluetooth. Because this is a factory, each
    // injection queries the adapter again rather than caching the result.
    factory<BluetoothAdapter> { BluetoothAdapter.getDefaultAdapter() }

    factory<NfcAdapter> { get<NfcManager>().defaultAdapter }

    single<FirebaseAnalytics> { FirebaseAnalytics.getInstance(androidContext()) }

    single<FirebasePerformance> { FirebasePerformance.getInstance() }

    single<FirebaseCrashlytics> { FirebaseCrashlytics.getInstance() }

    single<FirebaseAnalyticsService> { FirebaseAnalyticsService() }

    single<FirebaseAnalyticsWrapper> { FirebaseAnalyticsWrapper(get()) }

    single<AnalyticsService> { FirebaseAnalyticsService() }

    single<AnalyticsManager> { AnalyticsManager() }

    single<LogUtil> { LogUtil() }

    // The log file is kept in the cache directory, which the system may clear when storage is low,
    // so logs there are not guaranteed to persist.
    single<FileLoggerTree> {
        val context = androidContext()

        FileLoggerTree.Builder().apply {
            withFileName("multifamconftool.log")
            withDirName(context.cacheDir.absolutePath)
        }.build()
    }

    // The log tree comes first and the file tree second, so trees are installed in that order.
    single<Array<Timber.Tree>> {
        val logTree = get<LoggerTree>()

        val fileLoggerTree = get<FileLoggerTree>()

        arrayOf(logTree, fileLoggerTree)
    }

    // The environment is chosen by comparing the running package name with the production
    // application id. Any other id, such as a debug or variant build, gets Development.
    single<Environment> {
        if (get<PackageName>().id == BuildConfig.PROD_APPLICATION_ID) {
            Production()
        } else {
            Development()
        }
    }

    single<NordicDfuManager> { NordicDfuManager() }

    // The service is built on the HTTP client held by MultiFamilyClient, so both share that
    // client's configuration.
    single<MultiFamilyService> { MultiFamilyService(get<MultiFamilyClient>().client) }

    single<MultiFamilyClient> { MultiFamilyClient(get()) }

    // The interceptor is a single, while AuthenticationService is a factory. The interceptor
    // therefore keeps the one service instance it received when it was first created.
    single<AuthenticationFailedInterceptor> { AuthenticationFailedInterceptor(get<AuthenticationService>()) }

    factory<AuthenticationService> { AuthenticationService() }

    single<AuthenticationStatusController> { AuthenticationStatusController() }

    factory<FirmwareService> { FirmwareService() }

    factory<FirebaseJobDispatcher> {
        val context = androidContext()

        val driver = GooglePlayDriver(context)

        FirebaseJobDispatcher(driver)
    }

    // Resolving this first resolves MobileKeysFactory, so the logging interceptor is already
    // attached before apiInstance is read. Declaration order within the module does not matter
    // because Koin resolves lazily.
    single<MobileKeysApi> {
        val mobileKeysFactory = get<MobileKeysFactory>()

        mobileKeysFactory.apiInstance
    }

    single<MobileKeysFactory> {
        val mobileKeysLoggingInterceptor = get<MobileKeysLoggingInterceptor>()

        MobileKeysFactory.getFactoryInstance(androidContext()).apply {
            setLoggingInterceptor(mobileKeysLoggingInterceptor)
        }
    }

    factory<HceConnectionCallback> { createHceConnectionCallback() }

    factory<ReaderConnectionController> { createReaderConnectionController() }

    // The visibility callback is shared across all scans, while connection callbacks, the
    // controller and the scan configuration are created fresh for each injection.
    single<ReaderVisibilityCallback> { createReaderVisibilityCallback() }

    factory<ReaderConnectionCallback> { createReaderConnectionCallback() }

    factory<ScanConfiguration> { createScanConfiguration() }

    // As a single, this keeps the NfcAdapter from its first resolution, which is null on devices
    // without NFC. The NfcAdapter binding above is a factory and is re-read on every request.
    single<NfcConfiguration> {
        val context = androidContext()

        val nfcAdapter = get<NfcAdapter>()

        NfcConfiguration(context, nfcAdapter)
    }

    single<SeosLogger> {
        val context = androidContext()

        SeosLogger(context, null)
    }

    single<SeosService> {
        val factory = get<SeosFactory>()

        factory.serviceInstance
    }

    // This is looked up directly from the system service rather than through the NfcManager
    // binding. It is rebuilt on each request.
    factory<CardEmulation> {
        val context = androidContext()

        val nfcManager = context.getSystemService(Context.NFC_SERVICE) as NfcManager

        CardEmulation.getInstance(nfcManager.defaultAdapter)
    }

    // MODE_PRIVATE restricts the preferences file to this app's user id.
    single<SharedPreferences> {
        val context = androidContext()

        context.getSharedPreferences(BuildConfig.PREFERENCES, Context.MODE_PRIVATE)
    }

    // The database file name is generated once and saved in preferences, so every later launch
    // opens the same file. If the saved name is lost, a new name is made and the earlier data is
    // no longer opened. Example: "accentra.realm.<random UUID>.db".
    single<RealmProvider> {
        val preferences = get<Preferences>()

        val databaseName = when (preferences.databaseName) {
            null -> {
                val name = "accentra.realm.${UUID.randomUUID()}.db"

                preferences.setDatabaseName(name)
                name
            }
            else -> preferences.databaseName
        }

        // Raising DATABASE_VERSION changes the schema version. Because
        // deleteRealmIfMigrationNeeded is set, a schema change deletes the local Realm file rather
        // than migrating it, so cached data must be re-fetchable. Writes are also allowed on the
        // main thread.
        val realmConfiguration = RealmConfiguration.Builder().apply {
            name(databaseName)
            schemaVersion(BuildConfig.DATABASE_VERSION.toLong())
            allowWritesOnUiThread(true)
            deleteRealmIfMigrationNeeded()
        }.build()

        RealmProvider(realmConfiguration)
    }

    single<DatabaseService> { DatabaseService() }

    single<SqlBrite> { SqlBrite.Builder().build() }

    // The storage name comes from AccentraPreferences, so credentials are read and written under
    // whatever name those preferences hold.
    single<CredentialStorageService> {
        val accentraPreferences = get<AccentraPreferences>()

        CredentialStorageService(accentraPreferences.credentialStorageName)
    }

    single<LockSettingStorageService> {
        val accentraPreferences = get<AccentraPreferences>()

        LockSettingStorageService(accentraPreferences.lockSettingsStorageName)
    }

    single<AsyncRequestsManager> { AsyncRequestsManager() }

    single<CredentialManager> { CredentialManager() }

    single<SeosUtilJ> { SeosUtilJ() }

    single<SodaSetupDataMapper> { SodaSetupDataMapper() }

    single<DeadEventHandler> { DeadEventHandler() }

    single<YaleHostApduService> { YaleHostApduService() }

    single<TimeUtil> { TimeUtil() }

    single<Preferences> { Preferences() }

    single<DeviceUtil> { DeviceUtil() }

    single<SeosDataHelper> { SeosDataHelper() }

    single<MobileKeysSessionUtil> { MobileKeysSessionUtil() }

    single<BleConfigurationHelper> { BleConfigurationHelper() }

    single<ToastUtils> { ToastUtils() }

    single<AuthTokenRequestInterceptor> { AuthTokenRequestInterceptor() }

    single<FirmwareCache> { FirmwareCache() }

    single<FirmwareManager> { FirmwareManager() }

    factory<AuditManager> { AuditManager() }

    factory<ConfigurationManager> { ConfigurationManager() }

    single<ScanningController> { ScanningController() }

    factory<LockSettingsPresenter> { LockSettingsPresenterImpl() }

    single<LockCommandManager> { LockCommandManager() }

    single<SystemsMemoizer> { SystemsMemoizer() }

    factory<DeviceStatus> { createAndroidDeviceStatus() }

    // getInstance returns the default remote config instance, so this factory yields the same
    // object on every call.
    factory<FirebaseRemoteConfig> { FirebaseRemoteConfig.getInstance() }

    factory<RemoteConfiguration> { FirebaseRemoteConfiguration() }

    single<PhoneCompatibilityService> { PhoneCompatibilityService() }

    factory<LockProtocolProvider> { LockProtocolProvider() }

    single<SeosUtil> { SeosUtil() }

    factory<ReportUpdaterToAccentraUseCase> { ReportUpdaterToAccentraUseCase() }

    factory<ConfigureUpdaterUseCase> { ConfigureUpdaterUseCase() }

    factory<ResetUpdaterUseCase> { ResetUpdaterUseCase() }

    factory<ReportLockToAccentraUseCase> { ReportLockToAccentraUseCase() }

    factory<ConfigureLockUseCase> { ConfigureLockUseCase() }

    factory<ResetLockUseCase> { ResetLockUseCase() }

    factory<UpdateLockUseCase> { UpdateLockUseCase() }

    factory<UpdateLockSettingsUseCase> { UpdateLockSettingsUseCase() }

    factory<UpdateLockTimeUseCase> { UpdateLockTimeUseCase() }

    factory<GetCurrentLockInfoUseCase> { GetCurrentLockInfoUseCase() }

    factory<InitiateFirmwareUpgradeUseCase> { InitiateFirmwareUpgradeUseCase() }

    factory<AuditLockUseCase> { AuditLockUseCase() }

    factory<ExportAuditEntriesUseCase> { ExportAuditEntriesUseCase() }

    factory<FetchFirmwareUseCase> { FetchFirmwareUseCase() }

    factory<NordicDirectFirmwareUpgradeUseCase> { NordicDirectFirmwareUpgradeUseCase() }

    factory<Gen1ResetLockUseCase> { Gen1ResetLockUseCase() }

    factory<Gen1GetCurrentLockInfoUseCase> { Gen1GetCurrentLockInfoUseCase() }

    factory<Gen1UpdateLockUseCase> { Gen1UpdateLockUseCase() }

    factory<Gen1UpdateLockSettingsUseCase> { Gen1UpdateLockSettingsUseCase() }

    factory<Gen1UpdateLockTimeUseCase> { Gen1UpdateLockTimeUseCase() }

    factory<Gen1AuditLockUseCase> { Gen1AuditLockUseCase() }

    factory<GetEndpointStateUseCase> { GetEndpointStateUseCase() }

    factory<InstallEndpointUseCase> { InstallEndpointUseCase() }

    factory<RevokeAllCredentialsUseCase> { RevokeAllCredentialsUseCase() }

    factory<UpdateEndpointUseCase> { UpdateEndpointUseCase() }

    factory<LoadSystemsUseCase> { LoadSystemsUseCase() }

    factory<LoadSitesUseCase> { LoadSitesUseCase() }

    factory<LoadSiteUseCase> { LoadSiteUseCase() }

    factory<LoadLocalLockUseCase> { LoadLocalLockUseCase() }

    factory<LoadRemoteLockUseCase> { LoadRemoteLockUseCase() }

    factory<LoadLockUseCase> { LoadLockUseCase() }

    factory<LoadLocalUpdaterUseCase> { LoadLocalUpdaterUseCase() }

    factory<LoadRemoteUpdaterUseCase> { LoadRemoteUpdaterUseCase() }

    factory<LoadDefaultSiteUseCase> { LoadDefaultSiteUseCase() }

    factory<LoginUseCase> { LoginUseCase() }

    factory<RefreshAuthTokenUseCase> { RefreshAuthTokenUseCase() }

    factory<ScheduleTokenRefreshUseCase> { ScheduleTokenRefreshUseCase() }

    factory<CancelTokenRefreshUseCase> { CancelTokenRefreshUseCase() }

    // WorkManager.getInstance returns the process-wide instance, so this factory does not create
    // separate managers.
    factory<WorkManager> { WorkManager.getInstance(androidContext()) }

    // This is a single, so every consumer of "reportState" shares one LiveData and sees the same
    // report result. "fileExportState" below is a factory, so each injection gets its own LiveData
    // and observers of one never see values posted to another.
    single(named("reportState")) { MutableLiveData<Resource<Unit>>() }

    factory(named("fileExportState")) { MutableLiveData<Resource<Unit>>() }

    // The worker is registered under a qualifier for its own class and also bound as
    // ListenableWorker. It can be looked up by worker class name, and each lookup builds a new
    // worker instance.
    factory(TypeQualifier(TokenRefreshWorker::class)) { TokenRefreshWorker() } bind ListenableWorker::class

    factory<UpdaterViewModel> { UpdaterViewModel() }

    factory<LockViewModel> { LockViewModel() }

    factory<LockFirmwareUpgradeViewModel> { LockFirmwareUpgradeViewModel() }

    factory<AuditViewModel> { AuditViewModel() }

    factory<SystemsViewModel> { SystemsViewModel() }

    factory<SiteViewModel> { SiteViewModel() }

    factory<LoginViewModel> { LoginViewModel() }

    factory<EndpointViewModel> { EndpointViewModel() }
}
