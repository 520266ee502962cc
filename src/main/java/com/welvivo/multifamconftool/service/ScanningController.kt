/*
 * Starts and stops reader scanning together with host card emulation routing. Starting hands the
 * reader connection controller a foreground notification, then dynamically registers SEOS_AID for
 * HceService in CATEGORY_OTHER. Stopping halts scanning and removes that service's dynamic AIDs.
 * The CardEmulation handle is nullable, so when it is null only scanning is toggled. Both paths
 * log the AID list before and after the change and only warn, without throwing, when the platform
 * reports failure. The nested notification object builds the notification, creating its
 * low-importance channel first on Android 8.0 and later.
 */
package com.welvivo.multifamconftool.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.nfc.cardemulation.CardEmulation
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.assaabloy.mobilekeys.api.ReaderConnectionController
import com.assaabloy.mobilekeys.api.hce.HceService
import com.assaabloy.mobilekeys.api.util.DeviceStatus
import com.welvivo.multifamconftool.R

import timber.log.Timber

class ScanningController(
    private val context: Context,
    private val deviceStatus: DeviceStatus,
    private val readerConnectionController: ReaderConnectionController,
    private val cardEmulation: CardEmulation?
) {
    /**
     * Component name of the library's HceService within this app's context; every AID
     * registration, removal and lookup below targets it.
     */
    private val hceServiceComponentName = ComponentName(context, HceService::class.java)

    /**
     * Starts foreground scanning and registers the SEOS AID for the HCE service.
     */
    fun startForegroundScanning() {
        Timber.v("startScanning")
        Timber.d(
            "bleReadyToGo: %b, hceReadyToGo: %b",
            deviceStatus.bluetoothReadyToGo(context),
            deviceStatus.nfcReadyToGo(context)
        )

        // Scanning starts before AID registration, so a failed registration only logs a warning
        // and leaves scanning running.
        readerConnectionController.startForegroundScanning(
            ForegroundScanningNotification.create(context)
        )

        cardEmulation?.let {
            Timber.d(
                "registered AIDs before register: %s",
                it.getAidsForService(hceServiceComponentName, CardEmulation.CATEGORY_OTHER)
            )
            // registerAidsForService replaces any AID list this service already has in the
            // category, so repeated starts leave a single entry rather than duplicates.
            val isDynamicAidSuccessfullyRegistered =
                it.registerAidsForService(
                    hceServiceComponentName,
                    CardEmulation.CATEGORY_OTHER,
                    listOf(SEOS_AID)
                )
            Timber.d("AIDs registered?: %b", isDynamicAidSuccessfullyRegistered)
            Timber.d(
                "registered AIDs after register: %s",
                it.getAidsForService(hceServiceComponentName, CardEmulation.CATEGORY_OTHER)
            )

            if (!isDynamicAidSuccessfullyRegistered) {
                Timber.w(
                    "Failed to register dynamic AIDs. Current AIDs registered: %s",
                    it.getAidsForService(hceServiceComponentName, CardEmulation.CATEGORY_OTHER)
                )
            }
        }
    }

    fun stopScanning() {
        Timber.v("stopScanning")

        // Scanning is stopped first and unconditionally, even when card emulation is unavailable.
        readerConnectionController.stopScanning()

        cardEmulation?.let {
            Timber.d(
                "registered AIDs before remove: %s",
                it.getAidsForService(hceServiceComponentName, CardEmulation.CATEGORY_OTHER)
            )
            // removeAidsForService drops only dynamically registered AIDs for this category; AIDs
            // declared statically in the manifest stay routed to the service.
            val isDynamicAidSuccessfullyDeregistered =
                it.removeAidsForService(
                    hceServiceComponentName,
                    CardEmulation.CATEGORY_OTHER,
                )
            Timber.d(
                "registered AIDs after remove: %s",
                it.getAidsForService(hceServiceComponentName, CardEmulation.CATEGORY_OTHER)
            )

            if (!isDynamicAidSuccessfullyDeregistered) {
                Timber.w(
                    "Failed to deregister dynamic AIDs. Current AIDs registered: %s",
                    it.getAidsForService(hceServiceComponentName, CardEmulation.CATEGORY_OTHER)
                )
            }
        }
    }

    object ForegroundScanningNotification : Notification() {
        private const val CHANNEL_ID = "Accentra BLE"

        /**
         * Rebuilds the notification from resources on every call, so it always reflects the
         * current string and colour resources.
         */
        fun create(context: Context): Notification {
            // Channels exist only from API 26; on older versions NotificationCompat ignores the
            // channel ID given to the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    CHANNEL_ID,
                    context.getString(R.string.notification_channel_name_informative),
                    NotificationManager.IMPORTANCE_LOW
                )

                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                val notificationManager =
                    context.getSystemService(NotificationManager::class.java)
                // Creating a channel whose ID already exists does not add a second one, so calling
                // create on each start does not pile up channels.
                notificationManager.createNotificationChannel(channel)
            }

            // VISIBILITY_SECRET keeps the notification off the secure lock screen, and
            // setOnlyAlertOnce silences updates after the first alert.
            return NotificationCompat.Builder(context, CHANNEL_ID)
                .setColor(ContextCompat.getColor(context, R.color.white))
                .setSmallIcon(R.drawable.ic_yale_logo)
                .setContentTitle(context.getString(R.string.foreground_scanning_notification_title))
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .setBigContentTitle(context.getString(R.string.foreground_scanning_notification_title))
                )
                .setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .build()
        }
    }
}
