/*
 * Downloads the latest firmware package for a lock on the IO dispatcher, handing the request to
 * AsyncRequestsManager along with the app context.
 */
package com.welvivo.multifamconftool.seos.lock

import android.content.Context

import com.welvivo.multifamconftool.firmware.Firmware
import com.welvivo.multifamconftool.manager.AsyncRequestsManager
import com.welvivo.multifamconftool.model.AccentraLock

import dispatch.core.withIO

class FetchFirmwareUseCase(
    private val context: Context,
    private val asyncRequestsManager: AsyncRequestsManager
) {

    /**
     * Fetches/downloads the latest firmware for this lock.
     *
     * @return A [Firmware] entity.
     */
    suspend fun fetch(lock: AccentraLock): Firmware = withIO {
        // The manager's result is returned as the Firmware without further handling.
        asyncRequestsManager.downloadLatestFirmwarePackage(
            context = context,
            lock = lock
        )
    }

}
