/*
 * Keeps one active presentable use case, forwards its presentation steps into LiveData for the UI,
 * and runs its prepare, present and retry calls in viewModelScope. A subclass sets the device,
 * siteId and systemId, then calls runUseCase. That checks this state, installs the use case (which
 * starts step observation) and launches credential preparation; present then runs the
 * presentation. Failures other than cancellation become an ERROR step carrying the exception.
 * retryFrom reads that step to choose between a full rerun of preparation and calling
 * prepareToPresent again on the same use case.
 */
package com.welvivo.multifamconftool.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.welvivo.multifamconftool.livedata.Event
import com.welvivo.multifamconftool.livedata.state.PresentationStep
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.seos.ConfigurableResource
import com.welvivo.multifamconftool.seos.ConfigurableUseCase
import com.welvivo.multifamconftool.seos.PresentableUseCase
import com.welvivo.multifamconftool.seos.exception.CredentialIssuanceException
import com.welvivo.multifamconftool.seos.exception.CredentialPreparationException
import com.welvivo.multifamconftool.seos.exception.CredentialPresentationException
import com.welvivo.multifamconftool.seos.exception.ProtocolMismatchException

import dispatch.android.viewmodel.DispatchViewModel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Abstract base class for [DispatchViewModel] implementations that are associated with
 * [PresentableUseCase] use case implementations for presentation to a device.
 */
abstract class PresentableViewModel<T : ConfigurableResource> : DispatchViewModel() {

    /**
     * Receives both steps forwarded from the use case's flow and ERROR steps posted here;
     * postValue delivers on the main thread, and rapid successive posts may collapse into the last
     * one.
     */
    private val _presentationEvent = MutableLiveData<Event<PresentationStep>>()
    val presentationEvent: LiveData<Event<PresentationStep>> = _presentationEvent

    protected val _observableDevice = MutableLiveData<T>()
    val observableDevice: LiveData<T> = _observableDevice
    /**
     * Throws NullPointerException until setConfigurableDevice has been called.
     */
    val device
        get() = observableDevice.value!!

    /**
     * Null whenever no use case is active, as is configurationType.
     */
    val timeout
        get() = activeUseCase?.timeout

    val configurationType: ConfigurationType?
        get() = activeUseCase?.configurationType

    open val operationType
        get() = configurationType

    /**
     * Reassigned by present, prepareToRetry and runUseCaseAsync, so it always refers to the most
     * recently launched job and cancel stops only that one.
     */
    var activeUseCaseJob: Job? = null
    private var presentationEventObservationJob: Job? = null
    val isCurrentActionReportable get() = activeUseCase?.hasReportableUseCase() ?: false

    /**
     * Cancelling the old observation before swapping ensures only the current use case's steps
     * reach presentationEvent; assigning the same use case again restarts its observation.
     */
    var activeUseCase: PresentableUseCase<*>? = null
        set(value) {
            presentationEventObservationJob?.cancel()
            field = value
            if (value != null) {
                presentationEventObservationJob = viewModelScope.launch {
                    // Observe the use case's presentation events.
                    value.presentationEventFlow.collect { _presentationEvent.postValue(it) }
                }
            }
        }

    /**
     * Zero means unset: checkState rejects it, so both ids must be assigned before runUseCase.
     */
    var siteId: Long = 0

    var systemId: Long = 0

    /**
     * Leaves activeUseCase set, so retryFrom can still reuse it afterwards.
     */
    fun cancel() {
        Timber.i("Cancelling job %s", activeUseCaseJob)
        activeUseCaseJob?.cancel()
        presentationEventObservationJob?.cancel()
    }

    /**
     * Perform the presentation of the given device using the current [activeUseCase].
     */
    open fun present() {
        Timber.v("present()")
        activeUseCaseJob = viewModelScope.launch {
            try {
                // With no active use case the launched job does nothing and completes.
                activeUseCase?.present()
            } catch (e: CancellationException) {
                // Rethrown so cancellation via cancel() ends the coroutine normally instead of
                // surfacing as an ERROR step.
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Error in present() for use case %s", activeUseCase)
                postError(e)
            }
        }
    }

    fun prepareToRetry() {
        Timber.v("prepareToRetry()")
        activeUseCaseJob = viewModelScope.launch {
            try {
                activeUseCase?.prepareToPresent()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Error in prepareToRetry() for use case %s", activeUseCase)
                postError(e)
            }
        }
    }

    private fun runUseCaseAsync(useCase: PresentableUseCase<*>, initializationBlock: () -> Unit): Deferred<Unit> {
        // Throws synchronously to the caller, before anything is launched or posted.
        checkState()

        // Assigned first so step observation is running before initializationBlock and
        // preparation, and any steps they emit are forwarded.
        activeUseCase = useCase
        initializationBlock()

        return viewModelScope.async {
            // Failures other than a cancellation are posted as an ERROR step rather than thrown,
            // so the returned Deferred completes normally.
            try {
                useCase.prepareCredential()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Error while executing use case %s", useCase::class.java.simpleName)
                postError(e)
            }
        }.also { activeUseCaseJob = it }
    }

    protected fun runUseCase(useCase: PresentableUseCase<*>, initializationBlock: () -> Unit) {
        runUseCaseAsync(useCase, initializationBlock)
    }

    /**
     * Example: an ERROR whose exception is a CredentialPresentationException caused by
     * ProtocolMismatchException switches a ConfigurableUseCase into compatibility mode, then
     * prepares again with the existing credential rather than issuing a new one.
     */
    fun retryFrom(step: PresentationStep) {
        when (step) {
            PresentationStep.ERROR -> {
                val exception = step.exception
                // Issuance or preparation failures leave no usable credential, so only a full
                // rerun can recover.
                val retryIssuance =
                    exception is CredentialIssuanceException || exception is CredentialPreparationException

                if (retryIssuance) {
                    Timber.d("retrying credential issuance + prep")
                    rerunUseCase()
                } else if (exception is CredentialPresentationException) {
                    if (exception.cause is ProtocolMismatchException) {
                        (activeUseCase as? ConfigurableUseCase<*>)?.let { offlineUseCase ->
                            Timber.d("enabling compatibility mode on active use case for protocol mismatch retry")
                            offlineUseCase.useCompatibilityMode = true
                        }
                    }

                    Timber.d("retrying with last credential")
                    prepareToRetry()
                } else {
                    Timber.d(exception, "unknown error, retrying credential issuance + prep")
                    rerunUseCase()
                }
            }
            PresentationStep.READER_FAILED, PresentationStep.TIMED_OUT -> {
                Timber.d("retrying from READER_FAILED/TIMED_OUT with last credential")
                prepareToRetry()
            }
            else -> {
                Timber.d("unexpected step to retry from, retrying credential issuance + prep")
                rerunUseCase()
            }
        }
    }

    /**
     * Throws if no use case is active; the empty block means no extra setup, and checkState
     * applies again.
     */
    private fun rerunUseCase() = runUseCase(activeUseCase!!) {}

    private fun postError(e: Exception) {
        _presentationEvent.postValue(Event(PresentationStep.ERROR.withException(e)))
    }

    /**
     * Open so subclasses can add their own requirements; each failed check throws
     * IllegalStateException.
     */
    protected open fun checkState() {
        checkNotNull(_observableDevice.value)
        check(systemId != 0L)
        check(siteId != 0L)
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setConfigurableDevice(configurableResource: T) {
        _observableDevice.value = configurableResource
    }

    /**
     * Returns whether or not the phone supports presenting the given device.
     */
    open fun phoneSupportsDevice() = true
}
