/*
 * Runs a Nordic DFU update for a lock as a suspending call on the IO dispatcher, turning the
 * manager's callback-based update stream into a coroutine result. Each status the stream emits is
 * posted to the caller's LiveData, and scan start and initialization also feed analytics. The call
 * returns normally on completion, or on a DfuSloppyTransactionException that follows a full
 * upload; any other error is rethrown. Cancelling the coroutine asks the manager to cancel the
 * update.
 */
package com.welvivo.multifamconftool.seos.lock

import androidx.lifecycle.MutableLiveData
import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.firmware.Firmware
import com.welvivo.multifamconftool.firmware.nordic.DfuSloppyTransactionException
import com.welvivo.multifamconftool.firmware.nordic.DfuStatus
import com.welvivo.multifamconftool.firmware.nordic.DfuStatus.INITIALIZING
import com.welvivo.multifamconftool.firmware.nordic.DfuStatus.SCANNING_FOR_DEVICE
import com.welvivo.multifamconftool.firmware.nordic.DfuStatus.UPLOADING
import com.welvivo.multifamconftool.firmware.nordic.NordicDfuManager
import com.welvivo.multifamconftool.model.AccentraLock
import dispatch.core.withIO
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Use case to handle firmware upgrades for nordic locks.
 */
class NordicDirectFirmwareUpgradeUseCase(
  private val nordicDfuManager: NordicDfuManager,
  private val analyticsManager: AnalyticsManager
) {

  /**
   * Progress is reported only through firmwareUpgradeState, and postValue lets statuses arrive
   * from whatever thread the stream emits on.
   */
  suspend fun upgrade(
    lock: AccentraLock,
    firmware: Firmware,
    firmwareUpgradeState: MutableLiveData<DfuStatus>
  ) = withIO {
    // The DFU stream is subscribed without blocking, so the cancellation handler below is in place
    // while it runs; exactly one of its error or completion callbacks resumes cont.
    suspendCancellableCoroutine { cont ->
      var completedUpload = false

      Timber.i("Beginning DFU")
      Timber.d("Beginning DFU for lock '%s' with firmware: %s", lock.name, firmware)

      nordicDfuManager.update(lock, firmware.localUri).subscribe({
        Timber.i("DFU moving to next state: %s", it)
        firmwareUpgradeState.postValue(it)
        // Only the latest status counts: UPLOADING at 99 then 100 sets it true, and any later
        // status, such as another state, sets it back to false.
        completedUpload = (it == UPLOADING && it.progress == 100)

        when (it) {
          SCANNING_FOR_DEVICE -> {
            analyticsManager.markFirmwareUpgradeScanStart()
          }

          INITIALIZING -> {
            analyticsManager.recordFirmwareUpgradeScan()
          }

          else -> {
          }
        }
      }, {
        // A sloppy-transaction error is forgiven only when the last status was a 100% upload,
        // since the image was by then fully sent; the same error earlier fails the call.
        if (completedUpload && it is DfuSloppyTransactionException) {
          Timber.w(it, "DFU error but at 100\\% upload. Resuming normally.")
          analyticsManager.recordFirmwareUpgradeSloppyTransaction(
            it,
            lock.hexProductId,
            lock.hardwareVersion?.toString(),
            lock.firmwareVersion,
            firmware.version
          )
          cont.resume(Unit)
        } else {
          Timber.w("DFU error, resuming with exception %s", it.javaClass.simpleName)
          cont.resumeWithException(it)
        }
      }, {
        Timber.i("Completed DFU")
        cont.resume(Unit)
      })

      // Cancellation stops the device update through the manager, and suspendCancellableCoroutine
      // itself then ends the caller with a CancellationException.
      cont.invokeOnCancellation {
        Timber.d("DFU cancelled. Resuming with CancellationException.")
        nordicDfuManager.cancel()
      }
    }
  }
}
