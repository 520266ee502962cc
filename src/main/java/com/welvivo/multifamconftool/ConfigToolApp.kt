/*
 * Runs process-wide startup on each launch: dependency injection, then logging, the DFU
 * notification channel, Joda time, an HCE session logger, preference resets, analytics context and
 * remote configuration. Most collaborators are resolved from the injection graph, so every step
 * after start depends on it having run first.
 */
package com.welvivo.multifamconftool

import android.app.Application
import android.nfc.NfcAdapter
import android.os.Build
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback
import com.assaabloy.mobilekeys.api.hce.HceConnectionListener
import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.configuration.RemoteConfiguration
import com.welvivo.multifamconftool.inject.start
import com.welvivo.multifamconftool.util.Preferences
import net.danlew.android.joda.JodaTimeAndroid
import no.nordicsemi.android.dfu.DfuServiceInitiator
import org.koin.android.ext.android.get
import timber.log.Timber

open class ConfigToolApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Dependency injection has to be started before anything is resolved from it
        start(this)
        // Plants every Timber tree bound in the graph at once via the spread operator.
        Timber.plant(*get<Array<Timber.Tree>>())

        // Notification channels exist only from API 26, so older devices skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(this)
        }
        JodaTimeAndroid.init(this)
        HceConnectionCallback(this).registerReceiver(object : HceConnectionListener {
            override fun onHceSessionOpened() {
                Timber.v("HceSession opened")
            }

            override fun onHceSessionClosed(reason: Int) {
                Timber.v("HceSession closed with reason %d", reason)
            }

            override fun onHceSessionInfo(readerConnectionInfoType: ReaderConnectionInfoType) {
                Timber.v("HceSession info: %s", readerConnectionInfoType)
            }
        })
        val preferences = get<Preferences>()
        preferences.run {
            // Reset on every launch so these warnings can show again each session.
            isRadioWarningSuppressedByUser = false
            setHasShownPhoneNotCompatibleWith2p2LocksWarningThisSession(false)
        }
        get<AnalyticsManager>().run {
            // Falls back to "production" when no environment name is stored.
            environment = preferences.environmentName ?: "production"
            // A null default adapter means the device has no NFC.
            nfcAvailable = NfcAdapter.getDefaultAdapter(this@ConfigToolApp) != null
        }

        get<RemoteConfiguration>().initialize()
    }
}
