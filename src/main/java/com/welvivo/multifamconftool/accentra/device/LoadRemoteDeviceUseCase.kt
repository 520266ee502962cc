/*
 * Fetches a device remotely, saves it under its system and site ids, then reads it back through
 * loadLocal, so callers get the stored form rather than the fetched one.
 */
package com.welvivo.multifamconftool.accentra.device

import com.welvivo.multifamconftool.seos.ConfigurableResource
import dispatch.core.withIO

abstract class LoadRemoteDeviceUseCase<T : ConfigurableResource>(
    private val remoteFetch: suspend (String, String, String) -> T?,
    private val dbSave: suspend (Long, Long, T) -> Unit,
    dbFetch: suspend (String) -> T?
) : LoadLocalDeviceUseCase<T>(dbFetch) {
    suspend fun loadRemote(
        systemId: Long,
        siteId: Long,
        deviceId: String
    ): T? = withIO {
        // The remote fetch takes string ids; a null result returns early, and nothing is saved.
        val resource = remoteFetch(systemId.toString(), siteId.toString(), deviceId) ?: return@withIO null

        dbSave(systemId, siteId, resource)

        return@withIO loadLocal(deviceId)
    }
}
