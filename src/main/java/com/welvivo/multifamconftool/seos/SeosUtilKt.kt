package com.welvivo.multifamconftool.seos

import com.assaabloy.mobilekeys.api.ble.OpeningResult
import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback
import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.analytics.ConnectionType
import com.welvivo.multifamconftool.livedata.state.PresentationStep
import com.welvivo.multifamconftool.livedata.state.PresentationStep.READER_CONNECTED
import com.welvivo.multifamconftool.livedata.state.PresentationStep.READER_DISCONNECTED
import com.welvivo.multifamconftool.livedata.state.PresentationStep.READER_FAILED
import com.welvivo.multifamconftool.service.ScanningController
import com.pribeto.seos.core.SeosService
import dispatch.core.flowOnIO
import dispatch.core.launchIO
import dispatch.core.launchMain
import dispatch.core.withMain
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.sync.Semaphore
import timber.log.Timber

/**
 * Wrapper class for interacting with SEOS API.
 */
class SeosUtilKt(
    seosUtilJ: SeosUtilJ,
    private val seosService: SeosService,
    val scanningController: ScanningController,
    val readerConnectionCallback: ReaderConnectionCallback,
    val hceConnectionCallback: HceConnectionCallback,
    private val analyticsManager: AnalyticsManager,
) : SeosUtil by seosUtilJ {

    /**
     * Emits presentation steps while waiting for the given [credential] to be used at a reader.
     * The flow ends once the key usage is detected or the timeout is reached.
     */
    override suspend fun waitForKeyUsage(
        credential: Credential,
        timeout: Int,
        keyUsageCounter: Int,
        useReaderFailureWithSodaResult: Boolean,
    ): Flow<PresentationStep> {


        return callbackFlow<PresentationStep> {

            // Both checks throw before any receiver is registered or scanning starts, so a failure
            // here leaves nothing to clean up.
            verifyInitStatus()
            // Check personalization status to report bad usage without retries if failure.
            verifyEndpointPersonalized()

            // The semaphore below is held while a reader session is in progress, so the timeout
            // waits for active sessions to finish.
            Timber.v(
                "waitForKeyUsage(credential=%s, timeout=%d, keyUsageCounter=%d, " +
                    "useReaderFailureWithSodaResult=%s)",
                credential.id, timeout, keyUsageCounter, useReaderFailureWithSodaResult,
            )
            // Held by a reader session from its open callback until its close or fail callback, so
            // the timeout job can never cancel the flow in the middle of a session.
            val activeSessionSemaphore = Semaphore(1)

            // Launches a coroutine that ends the flow once the timeout is reached.
            val scanTimeoutJob = launchIO {
                // Suspend this job by sleeping until the timeout is reached.
                if (timeout > 0) {
                    // The timeout is in seconds, e.g. 30 gives a 30000 ms delay. A timeout of zero
                    // or less skips the delay, so the flow is cancelled as soon as no session
                    // holds the lock.
                    delay((timeout * 1000).toLong())
                }
                Timber.d("waitForKeyUsage timeout value reached. Attempting to acquire session lock...")

                // Wait for all active sessions to complete their callbacks before closing
                // the flow.
                activeSessionSemaphore.acquire()

                try {
                    // Cancel the main coroutine if it still is alive.
                    if (coroutineContext.isActive) {
                        Timber.d("Acquired session lock and canceling scanning.")

                        withMain { scanningController.stopScanning() }
                        // Unregister the receivers to avoid leaking them.
                        readerConnectionCallback.unregisterReceiver()
                        hceConnectionCallback.unregisterReceiver()
                        // Cancels the producer with a TimeoutException as the cause. This also
                        // runs the awaitClose block, which stops scanning a second time.
                        this@callbackFlow.cancel(
                            "Timed out awaiting credential usage",
                            TimeoutException(),
                        )
                    }
                } finally {
                    // Released in finally so that a failing stopScanning or unregister call does
                    // not leave the lock held.
                    activeSessionSemaphore.release()
                }
            }

            // Registered after the timeout job is launched, because both listeners need that job
            // so they can cancel it on success.
            readerConnectionCallback.registerReceiver(
                SuspendingReaderConnectionListener(
                    this,
                    activeSessionSemaphore,
                    scanTimeoutJob,
                    keyUsageCounter,
                    credential,
                    useReaderFailureWithSodaResult,
                ),
            )

            hceConnectionCallback.registerReceiver(
                SuspendingHceConnectionListener(
                    this,
                    activeSessionSemaphore,
                    scanTimeoutJob,
                    keyUsageCounter,
                    credential,
                ),
            )

            // Scanning starts only after both listeners are registered, so a session that opens
            // right away still reaches a listener.
            withMain { scanningController.startForegroundScanning() }

            // Now there's another job that is idle that wait for completion of the channel job
            // which can come by calling cancel or producerScope.close
            Timber.d("waitForKeyUsage suspending")
            awaitClose {
                // The awaitClose block cannot suspend, so scanning is stopped from a separate
                // main-thread launch. This runs on every close path: success, timeout, or the
                // collector cancelling.
                GlobalScope.launchMain { scanningController.stopScanning() }
                readerConnectionCallback.unregisterReceiver()
                hceConnectionCallback.unregisterReceiver()
            }
        }.flowOnIO()
    }

    /**
     * Returns whether the SEOS endpoint is personalized.
     */
    @Synchronized
    fun isPersonalized(): Boolean {
        verifyInitStatus()
        return seosService.isPersonalized
    }

    /**
     * Checks if the SEOS service has been initialized.
     */
    private fun verifyInitStatus() {
        seosService.verifyInitStatus()
    }

    /**
     * Requires that the SEOS endpoint is personalized before performing mobile key related API calls.
     */
    private fun verifyEndpointPersonalized() {
        if (!isPersonalized()) {
            throw IllegalStateException("Endpoint is not personalized.")
        }
    }

    /**
     * Determines whether the specified [credential] is a Soda card by checking the SODA_INDEX_TAG on the underlying
     * mobile key object. Note: This call relies on the assumption that the credential has already been found and we
     * only seek to determine whether or not it is a Soda card.
     *
     * @return true if the SODA_INDEX_TAG exists and is not empty
     * @throws IllegalStateException if credential does not have associated mobile key identifier
     */
    override fun isSodaCard(credential: Credential): Boolean {
        // error() throws IllegalStateException when no identifier is found.
        val mobileKeyIdentifier = findMobileKeyIdentifier(credential) ?: error("Could not find mobile key identifier for credential $credential")
        val sodaIndexValue = getDataOnMobileKeyTag(mobileKeyIdentifier, SeosUtil.SODA_INDEX_TAG)
        // A missing tag and an empty tag value both count as not a Soda card.
        return sodaIndexValue != null && sodaIndexValue.isNotEmpty()
    }

    abstract inner class SuspendingListener(
        private val presentationStateProducer: ProducerScope<PresentationStep>,
        internal val activeSessionSemaphore: Semaphore,
        private val scanTimeoutJob: Job,
        private val keyUsageCounter: Int,
        private val credential: Credential,
    ) {
        /**
         * Called when a reader session opens.
         */
        fun onSessionStart() {
            // This ensures that we don't have any sessions that are in their callback
            // and we resume that job normally except if the session times out, then we just
            // let the job timeout which would be fine
            runBlocking { activeSessionSemaphore.acquire() }
        }

        /**
         * Called when a reader session ends; completes the flow if the key usage counter has increased.
         */
        fun onSessionSuccess() {
            Timber.v("waitForKeyUsage polling for status")
            // Only a true result ends the flow. Otherwise the flow stays open and later sessions
            // are polled again.
            if (pollForKeyUsage(keyUsageCounter, credential)) {
                Timber.d("expected credential was used")
                // unregister receivers to avoid leak
                readerConnectionCallback.unregisterReceiver()
                hceConnectionCallback.unregisterReceiver()

                // Cancelled before the lock is released, so the timeout job cannot take the lock
                // afterwards and cancel a flow that is already succeeding.
                scanTimeoutJob.cancel()

                // Closing the channel ends the flow and runs the awaitClose block.
                presentationStateProducer.close()
            }

            // Released on both outcomes. On success this happens after close, so the timeout job,
            // now cancelled, cannot act on a finished flow.
            activeSessionSemaphore.release()
        }
    }

    private inner class SuspendingReaderConnectionListener(
        private val presentationStateProducer: ProducerScope<PresentationStep>,
        activeSessionSemaphore: Semaphore,
        job: Job,
        keyUsageCounter: Int,
        private val expectedCredential: Credential,
        private val useReaderFailureWithSodaResult: Boolean,
    ) : ReaderConnectionListener, SuspendingListener(
        presentationStateProducer,
        activeSessionSemaphore,
        job,
        keyUsageCounter,
        expectedCredential,
    ) {
        override fun onReaderConnectionOpened(reader: Reader, openingType: OpeningType) {
            Timber.i("BLE reader connection opened")
            Timber.d("Reader connection opened for reader %s.", reader)

            analyticsManager.connectionType = ConnectionType.BLE
            analyticsManager.markConnectionStart()
            // trySendBlocking blocks this callback thread if the channel buffer is full.
            presentationStateProducer.trySendBlocking(READER_CONNECTED)

            // The lock is taken after READER_CONNECTED is sent. If the timeout job holds the lock,
            // this blocks the callback thread until that job releases it.
            super.onSessionStart()
        }

        override fun onReaderConnectionClosed(reader: Reader, openingResult: OpeningResult) {
            Timber.i("BLE reader connection closed")
            Timber.d("Reader connection closed (reader: %s, openingResult: %s)", reader, openingResult)

            analyticsManager.markConnectionStop()
            presentationStateProducer.trySendBlocking(READER_DISCONNECTED)
            super.onSessionSuccess()
        }

        /**
         * When [useReaderFailureWithSodaResult] is set, a failed connection is treated as "closed"
         * as long as the credential has a Soda result.
         */
        override fun onReaderConnectionFailed(reader: Reader, openingType: OpeningType, openingStatus: OpeningStatus) {
            // A failed connection is handled like a close only when the flag is set and the
            // credential has a Soda result. Otherwise it is reported as a failure.
            if (useReaderFailureWithSodaResult && hasSodaResult(expectedCredential)) {
                Timber.d("waitForKeyUsage resuming after BLE reader connection FAILED callback")

                // Report the failure to analytics.
                analyticsManager.recordReaderFailureWithSodaResult()

                presentationStateProducer.trySendBlocking(READER_DISCONNECTED)
                super.onSessionSuccess()
            } else {
                Timber.e("Reader connection failed (reader: %s, openingStatus: %s)", reader, openingStatus)

                // Frees the session lock without polling for key usage. The flow stays open, so a
                // later session can still end it.
                activeSessionSemaphore.release()
                presentationStateProducer.trySendBlocking(READER_FAILED)
            }
        }
    }

    private inner class SuspendingHceConnectionListener(
        private val presentationStateProducer: ProducerScope<PresentationStep>,
        activeSessionSemaphore: Semaphore,
        job: Job,
        keyUsageCounter: Int,
        credential: Credential,
    ) : HceConnectionAdapter, SuspendingListener(
        presentationStateProducer,
        activeSessionSemaphore,
        job,
        keyUsageCounter,
        credential,
    ) {
        override fun onHceSessionOpened() {
            Timber.i("NFC session opened")

            analyticsManager.connectionType = ConnectionType.NFC
            analyticsManager.markConnectionStart()
            presentationStateProducer.trySendBlocking(READER_CONNECTED)

            super.onSessionStart()
        }

        override fun onHceSessionClosed(reasons: Int) {
            Timber.i("NFC session closed")
            Timber.d("HceSession closed with reasons %d", reasons)

            analyticsManager.markConnectionStop()
            presentationStateProducer.trySendBlocking(READER_DISCONNECTED)
            // NFC sessions have no failed callback here, so every close is polled for key usage.
            super.onSessionSuccess()
        }
    }
}
