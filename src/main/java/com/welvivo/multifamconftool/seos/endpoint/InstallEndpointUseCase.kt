/*
 * Runs a four-step endpoint setup and reports progress as EndpointState values. install checks the
 * network, then calls requestInvitation, installSecureApp, personalize and persistEndpointInfo in
 * that order, posting a state before each step. The invitation fetched first is kept in the
 * endpoint field, which the later steps read, so they depend on that order. Both polling loops
 * stop after MAX_INSTALL_POLLS tries and throw EndpointInstallationStuckException if the condition
 * they wait for never holds.
 */
package com.welvivo.multifamconftool.seos.endpoint

import androidx.lifecycle.MutableLiveData
import com.welvivo.multifamconftool.model.EndpointInvitation
import com.welvivo.multifamconftool.model.MFEndpoint
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.seos.endpoint.EndpointState.*
import com.welvivo.multifamconftool.service.MultiFamilyClient
import com.welvivo.multifamconftool.service.MultiFamilyService
import com.welvivo.multifamconftool.service.NetworkUnavailableException
import com.welvivo.multifamconftool.util.NetworkUtil
import com.welvivo.multifamconftool.util.Preferences
import com.welvivo.multifamconftool.util.StringUtils
import com.welvivo.multifamconftool.util.TimeUtil
import dispatch.core.withIO
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import timber.log.Timber

class InstallEndpointUseCase(
    private val networkUtil: NetworkUtil,
    private val multiFamilyClient: MultiFamilyClient,
    private val multiFamilyService: MultiFamilyService,
    private val seosUtil: SeosUtil,
    private val preferences: Preferences,
    private val timeUtil: TimeUtil
) {
    /**
     * Set only by requestInvitation and read by personalize and persistEndpointInfo; it keeps its
     * value between install calls on the same instance.
     */
    private var endpoint: MFEndpoint? = null

    /**
     * A null endpointState runs the steps without progress updates; any exception ends the
     * sequence, leaving the last posted state at the step that failed.
     */
    suspend fun install(endpointState: MutableLiveData<EndpointState>?) {
        if (!networkUtil.isNetworkConnected()) {
            throw NetworkUnavailableException()
        }

        endpointState?.postValue(INITIAL)

        endpointState?.postValue(REQUESTING_INVITATION)
        requestInvitation()

        endpointState?.postValue(INSTALLING_SECURE_APP)
        installSecureApp()

        endpointState?.postValue(PERSONALIZING)
        personalize()

        endpointState?.postValue(SAVING_ENDPOINT_RECORD)
        persistEndpointInfo()

        endpointState?.postValue(READY)
    }

    /**
     * Requests an invitation from the server and polls until it carries both
     * an endpoint token and an invitation code.
     */
    private suspend fun requestInvitation() = withIO {

        // One initial request plus up to MAX_INSTALL_POLLS re-fetches, each after the short
        // polling interval; with 10 polls that is at most 11 server reads.
        var invitation = multiFamilyClient.requestInvitation()
        var currentPollIteration = 0

        while (
            !invitationValid(invitation) &&
            currentPollIteration < MAX_INSTALL_POLLS
        ) {
            Timber.d("Invitation not yet ready.")
            delay(timeUtil.getShortPollingInterval())
            // Re-fetches by the requestId of the latest response; the invitation and its requestId
            // must both be non-null at this point.
            invitation = multiFamilyService.getInvitation(invitation!!.requestId!!)
            currentPollIteration++
        }

        // Checked again because the loop also ends when the poll limit is reached.
        if (!invitationValid(invitation)) {
            throw EndpointInstallationStuckException("Failed to get invitation code")
        }

        endpoint = MFEndpoint(invitation!!)
        Timber.d("Obtained invitation code: %s", endpoint)
    }

    private fun invitationValid(invitation: EndpointInvitation?) : Boolean {
        return !StringUtils.isNullOrEmpty(
            invitation?.endpointToken,
            invitation?.invitationCode
        )
    }

    private suspend fun isInstallationComplete() = withIO {
        // Complete means healthy but not yet personalized, the state right before personalize
        // runs.
        return@withIO seosUtil.isHealthy() && !seosUtil.isPersonalizedSafe()
    }

    private suspend fun installSecureApp() {
        // Polls until the secure app reports healthy and not yet personalized,
        // at most MAX_INSTALL_POLLS times while the coroutine stays active.

        Timber.i("Installing endpoint.")
        var currentPollIteration = 0
        // Cancellation is checked before the loop and after each delay; breaking out still falls
        // through to the final check below.
        if (coroutineContext.isActive) {
            while (
                !isInstallationComplete() &&
                currentPollIteration < MAX_INSTALL_POLLS) {
                Timber.d("Waking to check install status. Health status = %s, personalized = %s",
                    seosUtil.isHealthy(), seosUtil.isPersonalizedSafe())
                Timber.d("Delaying ${INSTALL_STATUS_POLL_PERIOD_MS}ms")
                delay(INSTALL_STATUS_POLL_PERIOD_MS)

                currentPollIteration++

                if (!coroutineContext.isActive) {
                    break
                }
            }
        }

        // Reached on success, on the poll limit or on cancellation, and only success passes. With
        // 6000 ms and 10 polls, waiting tops out near 60 seconds.
        if (!isInstallationComplete()) {
            throw EndpointInstallationStuckException()
        }
    }

    private suspend fun personalize() = withIO {
        Timber.i("Personalizing endpoint")

        val invitationCode = endpoint?.invitation?.invitationCode
        Timber.d("Personalizing endpoint with invitation=%s", invitationCode)
        // An empty code also throws here, as IllegalStateException rather than the stuck
        // exception.
        if (StringUtils.isNullOrEmpty(invitationCode)) {
            throw IllegalStateException("Did not receive invitation code.")
        }

        seosUtil.personalizeSync(invitationCode!!)

        Timber.i("Personalization completed successfully.")
    }

    private fun persistEndpointInfo() {
        Timber.i("Loading finishing endpoint record.")

        // Store the endpoint token locally.
        val endpointToken = endpoint?.invitation?.endpointToken
        // The token comes from the endpoint built in requestInvitation.
        preferences.setEndpointToken(endpointToken)
    }

    companion object {
        const val INSTALL_STATUS_POLL_PERIOD_MS  = 6000L // ms
        /**
         * Caps both the invitation loop and the install-status loop.
         */
        const val MAX_INSTALL_POLLS              = 10
    }
}
