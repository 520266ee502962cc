/*
 * Pushes one device's configuration to a remote service and then saves it locally, posting each
 * stage to a shared ReportState LiveData for observers. Subclasses supply the three suspend
 * functions, and the steps run in a fixed order: remoteGet, then remotePatch, then dbSave.
 */
package com.welvivo.multifamconftool.service.background

import androidx.lifecycle.MutableLiveData
import com.welvivo.multifamconftool.livedata.state.ReportState
import com.welvivo.multifamconftool.seos.ConfigurableResource
import dispatch.core.withIO
import kotlinx.coroutines.yield
import timber.log.Timber

abstract class ReportableUseCase<T: ConfigurableResource>(
    private val reportState: MutableLiveData<ReportState>,
    internal val remoteGet: suspend (systemId: String, siteId: String, deviceId: String) -> T,
    internal val remotePatch: suspend (systemId: String, siteId: String, device: T) -> Unit,
    internal val dbSave: suspend (updatedDevice: T) -> Unit
) {
    suspend fun reportConfiguration(systemId: Long, siteId: Long, device: T) {
        try {
            reportState.postValue(ReportState.GETTING_E_TAG); yield()
            Timber.d("Getting etag for %s", device)
            var getEtagResult: T? = null
            withIO {
                getEtagResult = remoteGet(systemId.toString(), siteId.toString(), device.id)
            }
            Timber.d("Got etag: %s", getEtagResult)
            // The patch carries the freshly fetched eTag rather than the local one; a null remote
            // result sets it to null.
            device.eTag = getEtagResult?.eTag
            reportState.postValue(ReportState.UPLOADING); yield()
            Timber.d("Sending update to Accentra for %s", device)
            withIO {
                remotePatch(systemId.toString(), siteId.toString(), device)
            }
            reportState.postValue(ReportState.SAVING_LOCALLY); yield()
            withIO {
                // The local save runs only after the remote patch returned without throwing.
                dbSave(device)
            }
            reportState.postValue(ReportState.DONE); yield()
        } catch (e: Exception) {
            // Any exception ends the sequence at that stage and is posted with ERROR instead of
            // DONE.
            reportState.postValue(ReportState.ERROR.withException(e)); yield()
        }
    }
}
