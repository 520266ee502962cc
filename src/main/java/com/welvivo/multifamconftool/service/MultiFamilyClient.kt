/*
 * Sends lock and updater state changes to the multi-family backend as lists of patch operations,
 * and fetches endpoint invitations. updateLock and updateUpdater each build a patch list, send it
 * through MultiFamilyService with the entity's eTag as the If-Match header, and throw
 * HttpException on a non-success status. Both run inside withIO. requestInvitation makes two
 * calls: a POST whose Location header carries the request id, then a GET for the invitation with
 * that id.
 */
package com.welvivo.multifamconftool.service

import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.AccentraUpdater
import com.welvivo.multifamconftool.model.EndpointInvitation
import com.welvivo.multifamconftool.model.patch.PatchParams
import com.welvivo.multifamconftool.model.patch.PatchParams.Companion.buildDeviceStatusPatchParams
import com.welvivo.multifamconftool.model.patch.PatchParams.Companion.buildFirmwareVersionPatchParams
import com.welvivo.multifamconftool.model.patch.PatchParams.Companion.buildHardwareVersionPatchParams
import com.welvivo.multifamconftool.model.patch.PatchParams.Companion.buildLockGenerationPatchParams
import com.welvivo.multifamconftool.model.patch.PatchParams.Companion.buildProductIdPatchParams
import com.welvivo.multifamconftool.model.patch.PatchParams.Companion.buildProductTypePatchParams
import com.welvivo.multifamconftool.model.patch.PatchParams.Companion.buildProtocolVersionPatchParams
import com.welvivo.multifamconftool.util.CollectionUtil
import com.welvivo.multifamconftool.util.StringUtils
import dispatch.core.withIO
import retrofit2.HttpException
import timber.log.Timber

class MultiFamilyClient(private val mService: MultiFamilyService) {

    /**
     * The device status patch is always first and always present; each other field adds a patch
     * only when non-null, so a lock with just a firmware version yields two patches: status, then
     * firmware.
     */
    suspend fun updateLock(systemId: String, siteId: String, lock: AccentraLock) =
        withIO {
            val patches = mutableListOf<PatchParams>()
            patches.add(buildDeviceStatusPatchParams(lock.status))

            lock.protocolVersion?.let {
                patches.add(buildProtocolVersionPatchParams(it))
            }

            lock.firmwareSemanticVersion?.let {
                patches.add(buildFirmwareVersionPatchParams(it))
            }

            lock.rawProductType?.let {
                patches.add(buildProductTypePatchParams(it))
            }

            lock.generation?.let {
                patches.add(buildLockGenerationPatchParams(it))
            }

            lock.hardwareVersion?.let {
                patches.add(buildHardwareVersionPatchParams(it))
            }

            lock.productId?.let {
                patches.add(buildProductIdPatchParams(it))
            }

            // The lock's eTag goes out as If-Match, so the server can refuse the patch if the lock
            // changed since it was read; that refusal surfaces through the success check below.
            val response = mService.updateLock(
                lock.eTag,
                systemId,
                siteId,
                lock.id,
                patches
            )

            // Calls returning Response do not throw on error statuses by themselves, so this check
            // is what makes a failed patch reach the caller as an exception.
            if (!response.isSuccessful) {
                throw HttpException(response)
            }
        }

    suspend fun updateUpdater(systemId: String, siteId: String, updater: AccentraUpdater) =
        withIO {
            // Updaters only ever get their status patched, so the list has exactly one entry.
            val patches = CollectionUtil.just(buildDeviceStatusPatchParams(updater.status))

            val response = mService.updateUpdater(
                updater.eTag,
                systemId,
                siteId,
                updater.id,
                patches
            )

            if (!response.isSuccessful) {
                throw HttpException(response)
            }
        }

    suspend fun requestInvitation(): EndpointInvitation {
        // The POST sends an empty object body and returns a raw Response so the Location header
        // can be read.
        val response = mService.requestInvitation(Object())

        Timber.d("requestInvitation response: %s", response)

        // headers()[...] gives null when the server sent no Location header, and that null is
        // passed on to the parser.
        val requestId = StringUtils.getInvitationCodeFromLocation(response.headers()["Location"])
        // A null or empty id throws here instead of issuing a GET with a blank path segment.
        return if (requestId != null && requestId.isNotEmpty()) {
            mService.getInvitation(requestId)
        } else {
            throw NullPointerException("requestId was null or empty")
        }
    }

    companion object {
        @JvmField
        val TAG: String = MultiFamilyClient::class.java.simpleName
    }

}
