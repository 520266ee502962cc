/*
 * Runs a credential through a fixed lifecycle of preparation, key-usage baselining and
 * presentation. Before each overridable hook it emits the matching PresentationStep on a shared
 * flow. _initialize must run first, because device and configurationType are lateinit and the
 * hooks read them. prepareCredential continues into prepareToPresent, while present is called
 * separately and needs the issuedCredential and baselineCredentialCounter set during preparation.
 * Each phase wraps ordinary failures in its own exception type and hands the wrapper to onError
 * before throwing it.
 */
package com.welvivo.multifamconftool.seos

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.livedata.Event
import com.welvivo.multifamconftool.livedata.state.PresentationStep
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.model.IssuedCredential
import com.welvivo.multifamconftool.seos.exception.CredentialIssuanceException
import com.welvivo.multifamconftool.seos.exception.CredentialPreparationException
import com.welvivo.multifamconftool.seos.exception.CredentialPresentationException
import com.welvivo.multifamconftool.seos.exception.VerificationException
import com.welvivo.multifamconftool.service.background.ReportableUseCase
import dispatch.core.withIO
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import timber.log.Timber

/**
 * The optional reportableUseCase controls whether present runs the REPORTING step at all.
 */
abstract class PresentableUseCase<T : ConfigurableResource> constructor(
    private val seosUtil: SeosUtil,
    private val credentialManager: CredentialManager,
    protected val analyticsManager: AnalyticsManager,
    private val reportableUseCase: ReportableUseCase<T>? = null
) {
    /**
     * The four fields below are set together by _initialize and read by the hooks and analytics
     * calls that follow.
     */
    internal lateinit var configurationType: ConfigurationType
    internal var systemId: Long = 0L
    internal var siteId: Long = 0L
    internal lateinit var device: T

    /**
     * The default MutableSharedFlow has no replay and no buffer, so emit suspends until current
     * subscribers take the event, and with no subscribers the step is dropped.
     */
    private val presentationEvent = MutableSharedFlow<Event<PresentationStep>>()
    val presentationEventFlow: Flow<Event<PresentationStep>> = presentationEvent.asSharedFlow()
    lateinit var issuedCredential: IssuedCredential
    /**
     * Stays null until onBaselineKeyUsage runs, and also stays null if seosUtil reports no last
     * key usage; onPresent then fails on the non-null assertion.
     */
    var baselineCredentialCounter: Int? = null
    /**
     * Passed unchanged to seosUtil.waitForKeyUsage in onPresent.
     */
    var timeout = 10

    /**
     * Subclasses that override this should call it so that the lateinit fields are set before any
     * lifecycle method runs.
     */
    internal open fun _initialize(
        systemId: Long,
        siteId: Long,
        device: T,
        configurationType: ConfigurationType
    ) {
        this.systemId = systemId
        this.siteId = siteId
        this.device = device
        this.configurationType = configurationType
        Timber.i(
            "Initializing use case %s with systemId '%s', siteId '%s', deviceId '%s', configurationType '%s'",
            this::class.java.simpleName,
            systemId,
            siteId,
            device.id,
            configurationType
        )
    }

    /**
     * Each step is wrapped in a new Event before it is emitted to presentationEventFlow.
     */
    internal suspend fun publishStep(step: PresentationStep) {
        Timber.d("transitionTo: $step")
        presentationEvent.emit(Event(step))
    }

    open suspend fun prepareCredential() {
        Timber.i("Preparing credential...")

        try {
            publishStep(PresentationStep.INITIATING)
            onInitiate()
            publishStep(PresentationStep.RETRIEVING_CREDENTIAL)
            // The credential is stored here so that onPresent and verifySodaResult can read
            // issuedCredential.credential later.
            issuedCredential = onRetrieveCredential()
            publishStep(PresentationStep.CONFIGURING_CREDENTIAL)
            onConfigureCredential()
        } catch (exception: CancellationException) {
            Timber.d(exception, "Coroutine cancelled.")
            publishStep(PresentationStep.CANCELLED)
            onCancelled(exception)
            throw exception
        } catch (exception: Exception) {
             // onError receives the wrapper, not the original exception, before the wrapper is
             // thrown.
             throw CredentialIssuanceException(exception).also {
                 onError(it)
             }
        }
        // This call sits outside the try, so a failure while baselining surfaces as
        // CredentialPreparationException and is not wrapped a second time as an issuance error.
        prepareToPresent()
    }

    open suspend fun prepareToPresent() {
        Timber.i("Preparing to present...")
        try {
            publishStep(PresentationStep.BASELINING_CREDENTIAL_USAGE)
            onBaselineKeyUsage()
            publishStep(PresentationStep.READY_TO_PRESENT)
            onReadyToPresent()
        } catch (exception: CancellationException) {
            Timber.d(exception, "Coroutine cancelled.")
            publishStep(PresentationStep.CANCELLED)
            onCancelled(exception)
        } catch (exception: Exception) {
            throw CredentialPreparationException(exception).also {
                onError(it)
            }
        }
    }


    open suspend fun present() {
        try {
            Timber.i("Presenting...")
            publishStep(PresentationStep.PRESENTING)
            // Each step the returned flow emits is republished as-is, and collect returns only
            // when that flow completes.
            val flow: Flow<PresentationStep> = onPresent()

            // Collect intermediary steps
            flow.collect { step ->
                publishStep(step)
            }

            // final steps - we only get control back here once the presentation flow completes.
            publishStep(PresentationStep.PRESENTATION_SUCCESS)
            onCredentialSuccess()

            // Verify the response
            publishStep(PresentationStep.VERIFYING_RESPONSE)
            onVerifyingResponse()
            publishStep(PresentationStep.VERIFIED)
            onVerified()

            // Report operation/configuration data
            reportableUseCase?.let { reportable ->
                publishStep(PresentationStep.REPORTING)
                // This block runs only when a ReportableUseCase was supplied, which
                // hasReportableUseCase reports to callers. onReporting starts the report timer
                // before reportConfiguration runs, and the stop mark follows it.
                onReporting()
                reportable.reportConfiguration(systemId, siteId, device)
                analyticsManager.markAccentraReportStop()
            }

            publishStep(PresentationStep.COMPLETED)
            onCompleted()
        } catch (exception: CancellationException) {
            // A cancellation whose cause is a java TimeoutException publishes TIMED_OUT and calls
            // onTimeout with no argument; any other cancellation is handled as a user or scope
            // cancel.
            if (exception.cause is TimeoutException) {
                publishStep(PresentationStep.TIMED_OUT)
                onTimeout()
            } else {
                Timber.d(exception, "Coroutine cancelled.")
                onCancelled(exception)
                publishStep(PresentationStep.CANCELLED)
            }
        } catch (exception: Exception) {
            throw CredentialPresentationException(exception).also {
                onError(it)
            }
        }
    }

    internal open suspend fun onIdle() {
        Timber.v("%s onIdle()", this)
    }

    internal open suspend fun onInitiate() {
        Timber.v("%s onInitiate()", this)
        // deviceId is assigned before markOperationStart so the start mark is recorded against
        // this device.
        analyticsManager.deviceId = device.id
        analyticsManager.markOperationStart(configurationType)
        analyticsManager.markCredentialPrepStart()

    }

    internal open suspend fun onRetrieveCredential(): IssuedCredential {
        return credentialManager.obtainCredential(systemId, siteId, device.id, configurationType)
    }

    internal open suspend fun onConfigureCredential() {
        Timber.v("%s onConfigureCredential()", this)
    }

    internal open suspend fun onBaselineKeyUsage() {
        Timber.v("%s onBaselineKeyUsage()", this)
        // The seosUtil lookup runs on the IO dispatcher, and the counter it reads becomes the
        // reference point that onPresent hands to waitForKeyUsage.
        withIO {
            baselineCredentialCounter = seosUtil.lastKeyUsage?.counter
        }
    }

    internal open suspend fun onReadyToPresent() {
        Timber.v("%s onReadyToPresent()", this)
        analyticsManager.markCredentialPrepStop()
    }

    internal open suspend fun onPresent(): Flow<PresentationStep> {
        Timber.v("%s onPresent()", this)
        Timber.d(
            "Using baseline counter %d to watch for activity on key %s",
            baselineCredentialCounter,
            issuedCredential.credential
        )
        analyticsManager.markPresentationStart()
        // The non-null assertion throws if baselining never ran or found no key usage, and present
        // then rethrows that as CredentialPresentationException.
        return seosUtil.waitForKeyUsage(issuedCredential.credential, timeout, baselineCredentialCounter!!)
    }

    /**
     * The exception defaults to null, which is how present calls it.
     */
    internal open suspend fun onTimeout(exception: TimeoutCancellationException? = null) {
        Timber.v("%s onTimeout()", this)
        analyticsManager.recordOperationTimeout(configurationType, device.firmwareVersion, exception)
    }

    internal open suspend fun onConnected() {
        Timber.v("%s onConnected()", this)
    }

    internal open suspend fun onCredentialSuccess() {
        Timber.v("%s onCredentialSuccess()", this)
    }

    internal open suspend fun onVerifyingResponse() {
        Timber.v("%s onVerifyingResponse()", this)
    }

    internal open suspend fun onVerified() {
        Timber.v("%s onVerified()", this)
        analyticsManager.markPresentationStop()
    }

    internal open suspend fun onReporting() {
        Timber.v("%s onReporting()", this)
        analyticsManager.markAccentraReportStart()
    }


    internal open suspend fun onCompleted() {
        Timber.v("%s onCompleted()", this)
        analyticsManager.recordOperation(configurationType)
    }

    internal open suspend fun onError(exception: Exception? = null) {
        Timber.v("%s onError() with message %s", this, exception?.message)
    }

    /**
     * Unlike the other hooks this one is not suspending.
     */
    internal open fun onCancelled(exception: CancellationException? = null) {
        Timber.v("%s onCancelled()", this)
        analyticsManager.recordOperationCanceled(configurationType, exception)
    }

    /**
     * Subclasses can call this from a verification hook. A null result fails the assertion, and a
     * negative result throws VerificationException; inside present either failure becomes
     * CredentialPresentationException.
     */
    protected suspend fun verifySodaResult() {

        val result = withIO {
            seosUtil.getSodaResult(issuedCredential.credential)
        }
        if (!result!!.result()) {
            throw VerificationException("Got failed Soda Result")
        }
    }

    fun hasReportableUseCase(): Boolean {
        return reportableUseCase != null
    }
}
