/*
 * Issues and revokes mobile-key credentials by combining calls to the remote multifamily service
 * with syncs of the local endpoint through SeosUtil. Issuing runs in a fixed order:
 * issueCredential requests a credential and keeps the Location header as a status URL,
 * pollIssuingCredential polls that URL until an id appears, the result is stored, and
 * locateKeyOnEndpoint waits for the key to reach the endpoint. Revocation sends each active stored
 * credential through a request, Location parsing and status polling. All polling loops share
 * MAX_POLLS and take their waits from TimeUtil.
 */
package com.welvivo.multifamconftool.manager

import com.assaabloy.mobilekeys.api.MobileKeysException
import com.welvivo.multifamconftool.model.AccentraCredential
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.model.IssueCredentialParamsV2
import com.welvivo.multifamconftool.model.IssuedCredential
import com.welvivo.multifamconftool.model.LockSettings
import com.welvivo.multifamconftool.model.RevocationStatus
import com.welvivo.multifamconftool.model.RevokeCredentialParams
import com.welvivo.multifamconftool.seos.Credential
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.service.MultiFamilyService
import com.welvivo.multifamconftool.storage.CredentialStorageService
import com.welvivo.multifamconftool.util.Preferences
import com.welvivo.multifamconftool.util.StringUtils
import com.welvivo.multifamconftool.util.TimeUtil

import dispatch.core.withIO

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormatterBuilder
import org.joda.time.format.ISODateTimeFormat

import retrofit2.HttpException
import retrofit2.Response

import timber.log.Timber

class CredentialManager(
    private val preferences: Preferences,
    private val multiFamilyService: MultiFamilyService,
    internal val seosUtil: SeosUtil,
    private val timeUtil: TimeUtil,
    private val credentialStorage: CredentialStorageService
) {
    /**
     * Each step needs the previous step's result, so the order cannot change. The IssuedCredential
     * returned by locateKeyOnEndpoint becomes the result. The credential is saved before the
     * endpoint lookup, so a later lookup failure has to delete it again.
     */
    suspend fun obtainCredential(systemId: Long, siteId: Long, deviceId: String, configurationType: ConfigurationType? = null, lockSettings: LockSettings? = null) = withIO{
            try {
            val credential = issueCredential(
                systemId.toString(),
                siteId.toString(),
                deviceId,
                configurationType,
                lockSettings,
            )
            val issuedCredential = pollIssuingCredential(credential)
            credentialStorage.saveCredential(issuedCredential)
            locateKeyOnEndpoint(issuedCredential)
        } catch (e: Exception) {
            // updateEndpoint logs and swallows its own errors, so the exception rethrown here is
            // always the original one.
            updateEndpoint()
            throw e
        }
    }

    /**
     * withIO covers only reading the stored credentials and building the flow. The revoke, parse
     * and poll steps run later, for each credential, in the collector's context. A null element
     * means there was no Location header or polling ran out. An exception in any step ends the
     * flow for the remaining credentials.
     */
    suspend fun revokeAllCredentials(): Flow<RevocationStatus?> = withIO {
        credentialStorage.fetchActiveCredentials()
            .asFlow()
            .map { requestCredentialRevocation(it) }
            .map { parseRequestStatusUrl(it) }
            .map { pollCredentialRevocationStatus(it) }
            .onEach { updateEndpoint() }
    }

    suspend fun issueCredential(
        systemId: String,
        siteId: String,
        deviceId: String,
        configurationType: ConfigurationType?,
        lockSettings: LockSettings?
    ): Credential {
        Timber.i("issueCredential")

        // Map the configuration type to the requested operation
        val operation = when (configurationType) {
            ConfigurationType.LOCK_UPDATE,
            ConfigurationType.UPDATER_UPDATE ->
                IssueCredentialParamsV2.Operation.MAINTENANCE
            ConfigurationType.LOCK_SETUP,
            ConfigurationType.UPDATER_SETUP ->
                IssueCredentialParamsV2.Operation.SETUP
            ConfigurationType.LOCK_RESET,
            ConfigurationType.UPDATER_RESET ->
                IssueCredentialParamsV2.Operation.RESET
            ConfigurationType.LOCK_UPGRADE_FIRMWARE ->
                IssueCredentialParamsV2.Operation.FIRMWARE_UPGRADE
            ConfigurationType.LOCK_READ_CONFIG ->
                IssueCredentialParamsV2.Operation.READ_CONFIG
            ConfigurationType.LOCK_READ_ALL ->
                IssueCredentialParamsV2.Operation.READ_ALL
            else ->
                IssueCredentialParamsV2.Operation.MAINTENANCE
        }

        // Prints date, hour and minute (no seconds), a colon-separated offset with hours and
        // minutes, then the zone id in brackets.
        val currentTime = ISO_ZONED_DATE_TIME.print(DateTime.now())
        val endpointToken = preferences.endpointToken
        val legacyModeEnabled = preferences.isLegacyLockModeEnabled
        val issueCredentialParams =
            IssueCredentialParamsV2(operation, currentTime, endpointToken, lockSettings, legacyModeEnabled)

        // Request the credential and check the response.
        val response = multiFamilyService.issueCredential(
            issueCredentialParams,
            systemId,
            siteId,
            deviceId
        )

        // A non-2xx response becomes an HttpException, which obtainCredential catches, updating
        // the endpoint before rethrowing.
        if (!response.isSuccessful) throw HttpException(response)

        val requestStatusUrl = parseRequestStatusUrl(response)

        // Without a Location header there is nothing to poll, so the request fails here.
        if (requestStatusUrl == null) {
            throw NullPointerException("Did not receive expected Location header from issueCredential request")
        } else {
            // The credential has no id yet; pollIssuingCredential fills it in from the setup card.
            val credential = AccentraCredential(systemId, endpointToken, requestStatusUrl)

            credential.configurationType = configurationType
            return credential
        }
    }

    suspend fun pollIssuingCredential(watchableKey: Credential):Credential {
        // Poll the request status url until the setup card has an id
        var setupCard: AccentraCredential?
        val requestStatusUrl = watchableKey.requestStatusUrl
        // An id that is already set means polling is skipped entirely.
        if (!StringUtils.isNullOrEmpty(watchableKey.id)) {
            Timber.d("watchable key already issued")
            return watchableKey
        }
        if (StringUtils.isNullOrEmpty(requestStatusUrl)) {
            throw CredentialNotObtainedException("Exceeded maximum time/retries.")
        }
        var poll = 0
        // With MAX_POLLS = 5, poll takes the values 1 to 5. The fifth miss still waits
        // getIncreasingInterval(5) before the check 5 >= 5 throws, so there are at most five
        // fetches.
        do {
            poll++
            Timber.i("Polling for Setup Card")

            // Syncs the endpoint before each fetch so the key can arrive while the server finishes
            // issuing it.
            withIO{seosUtil.processAllUpdatesSync()}
            setupCard = multiFamilyService.getSetupCardInformation(
                requestStatusUrl
            )

            if (!StringUtils.isNullOrEmpty(setupCard?.id)) {
                watchableKey.id = setupCard?.id
                watchableKey.status = setupCard?.status
                return watchableKey
            }
            // A null card is treated like one without an id: it just waits and retries.
            setupCard?.let {
                checkForCredentialIssueFailure(it)

            }
            delay(timeUtil.getIncreasingInterval(poll))
            if (poll >= MAX_POLLS){
                throw CredentialNotObtainedException("Exceeded maximum time/retries.")

            }
        } while (true)
    }

    /**
     * A requestStatus of "FAILED" stops polling at once and passes on the server's message instead
     * of waiting out the retries.
     */
    private fun checkForCredentialIssueFailure(credential: Credential) {
        val accentraCredential = credential as AccentraCredential
        if (accentraCredential.requestStatus == "FAILED") {
            throw CredentialNotIssuedException(accentraCredential.message)
        }
    }

    suspend fun locateKeyOnEndpoint(watchableKey: Credential): IssuedCredential {
        val issuedCredential =  IssuedCredential(watchableKey)
        var poll = 0
        // Here poll is incremented after use, so the waits use intervals 0 to 4, one step lower
        // than in pollIssuingCredential. There are at most five lookups.
        do {
            try {
                // Sync errors are only ignored for MobileKeysException; any other exception
                // escapes to the caller.
                seosUtil.processAllUpdatesSync()
            } catch (s: MobileKeysException) {
                // ignored; the key lookup below decides
            }
            val mobileKeyIdentifier = seosUtil.findMobileKeyIdentifier(watchableKey)
            if (mobileKeyIdentifier != null) {
                Timber.d("Credential found on endpoint.")
                issuedCredential.identifier = mobileKeyIdentifier
                break
            }
            Timber.d("Credential not yet synced to endpoint.")
            delay(timeUtil.getIncreasingInterval(poll++))
        } while (issuedCredential.identifier == null && poll < MAX_POLLS)
        if (issuedCredential.identifier != null) {
            return issuedCredential
        }
        // The key never reached the endpoint, so the remote credential is revoked and then the
        // error is thrown.
        revokeCredential(issuedCredential)
        throw CredentialNotOnEndpointException()
    }

    private suspend fun revokeCredential(credential: IssuedCredential) {
        val revokeCredentialParams = RevokeCredentialParams(credential)
        val response = multiFamilyService.revokeCredential(revokeCredentialParams)

        // On a failed revoke, nothing is thrown and the stored credential is kept.
        if (response.isSuccessful) {
            Timber.d("remote revoked, deleting")
            credentialStorage.deleteCredential(credential.credential)
        }
    }

    internal suspend fun requestCredentialRevocation(credential: Credential):Response<*> {
        Timber.v("requestCredentialRevocation ")
        // An empty or null id is rejected before any network call.
        if (StringUtils.isNullOrEmpty(credential.id)) throw NullPointerException("Credential Id Null")
        val revokeCredentialParams: RevokeCredentialParams = RevokeCredentialParams(credential.id)
        val response =
            multiFamilyService.revokeCredential(revokeCredentialParams)
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        return response
    }

    /**
     * Returns null when there is no request id, or when five polls return only pending, null or
     * unrecognised statuses. Example: five pending replies give five requests, five syncs and
     * waits, then null.
     */
    internal suspend fun pollCredentialRevocationStatus(requestId: String?): RevocationStatus? {
        var revocationStatus: RevocationStatus?
        if (requestId.isNullOrEmpty()) {
            Timber.i("no request id")
            return null
        }
        var poll = 0
        do {
            poll++
            Timber.i("Polling Revocation Status")
            revocationStatus = multiFamilyService.getRevokeCredentialStatus(requestId)
            // A null status is polled again immediately, with no sync or delay.
            if (revocationStatus != null) {
                if (revocationStatus.isPending()) {
                    Timber.d("Revocation Pending")
                    withIO{seosUtil.processAllUpdatesSync()}
                    delay(timeUtil.longPollingInterval)
                } else if (revocationStatus.isDone()) {
                    Timber.d("Revocation Done")
                    return revocationStatus
                } else if (revocationStatus.isFailed()) {
                    Timber.d("Revocation Failed")
                    throw CredentialNotRevokedException()
                }
            }
        } while (poll < MAX_POLLS)
        return null
    }

    /**
     * Syncs only when isPersonalizedSafe is true. It logs any exception instead of throwing, so
     * callers in error paths are not interrupted.
     */
    suspend fun updateEndpoint() = withIO {
            Timber.d("updateEndpoint")

            try {
                if (seosUtil.isPersonalizedSafe()) {
                    seosUtil.processAllUpdatesSync()
                    val mobileKeys = seosUtil.getListOfKeys()
                    // Logs null as the count when the key list is null.
                    Timber.d("MobileKeys on Endpoint: %d", mobileKeys?.size)
                }
                Timber.d("Endpoint Update Complete")

            } catch (e: Exception) {
                Timber.e(e, "Error updating endpoint")
            }
    }

            /**
             * Headers lookup in OkHttp ignores case; an absent header gives null.
             */
            internal fun parseRequestStatusUrl(response: Response<*>): String? {
                return response.headers()["Location"]
            }

            companion object {
                /**
                 * Shared cap on attempts for issuing, endpoint lookup and revocation polling.
                 */
                const val MAX_POLLS:Int = 5

                private val ISO_ZONED_DATE_TIME: DateTimeFormatter = DateTimeFormatterBuilder()
                    .append(ISODateTimeFormat.dateHourMinute())
                    .appendTimeZoneOffset(null, true, 2, 2)
                    .appendLiteral('[')
                    .appendTimeZoneId()
                    .appendLiteral(']')
                    .toFormatter()
            }
        }
