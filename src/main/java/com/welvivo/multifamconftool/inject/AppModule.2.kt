package com.welvivo.multifamconftool.inject

import android.app.Application
import android.content.Context

import com.assaabloy.mobilekeys.api.ApiConfiguration
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.hce.NfcConfiguration
import com.squareup.moshi.Moshi
import com.welvivo.multifamconftool.json.DefaultOnDataMismatchAdapter
import com.welvivo.multifamconftool.json.VersionStringJsonAdapter
import com.welvivo.multifamconftool.log.LogUtil

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

private const val PREFS_NAME = "prefs"

/**
 * Singles are created once and shared by every consumer. Factories build a new use case on each
 * injection, so use cases hold no state between callers.
 */
private val appModuleDefinition: Module.() -> Unit = {
    single(definition = EventBusProvider)
    single(definition = FirebaseAnalyticsProvider)
    single(definition = FirebasePerformanceProvider)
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
}

val appModule = module(moduleDeclaration = appModuleDefinition)

fun start(application: Application) {
    // startKoin sets up the global container and throws if one is already running, so this must
    // run once per process.
    startKoin {
        androidContext(application)
        // Lets WorkManager create workers through Koin so they can receive injected dependencies.
        workManagerFactory()
        modules(appModule)
    }
}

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

    // Initializes the library's shared instance with the application context, not an activity, so
    // no activity is leaked. HCE is enabled before the instance is returned.
    with(MobileKeysApi.getInstance()) {
        initialize(context.applicationContext, apiConfiguration, scanConfiguration)
        readerConnectionController.enableHce()
        return this
    }
}

internal fun defaultRetrofitBuilder(): Retrofit.Builder {
    // Adapters added here are consulted before Moshi's built-in ones.
    val moshi = Moshi.Builder()
            .add(VersionStringJsonAdapter())
            .add(DefaultOnDataMismatchAdapter.newFactory(Int::class.java, null))
            .add(com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory())
            .build()
    val converterFactory = MoshiConverterFactory.create(moshi)
    val callAdapterFactory = RxJava2CallAdapterFactory.create()

    // No base URL or client is set, so callers must add a baseUrl before build() or Retrofit
    // throws.
    return Retrofit.Builder()
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(callAdapterFactory)
}

/**
 * Timeouts are one minute each for read, write and connect.
 */
internal fun defaultOkHttpClientBuilder(logUtil: LogUtil, vararg interceptors: Interceptor): OkHttpClient.Builder {
    val builder = OkHttpClient.Builder()
        .readTimeout(1, TimeUnit.MINUTES)
        .writeTimeout(1, TimeUnit.MINUTES)
        .connectTimeout(1, TimeUnit.MINUTES)

    val loggingInterceptor = HttpLoggingInterceptor().apply {
        // The Authorization value is masked in logged headers.
        redactHeader("Authorization")
        level = logUtil.getRestAdapterLogLevel()
    }

    // Caller interceptors run first, and logging is added last, so logs show requests after those
    // interceptors have modified them.
    interceptors.forEach { customInterceptor -> builder.addInterceptor(customInterceptor) }
    return builder.addInterceptor(loggingInterceptor)
}
