/*
 * Runs the lookup passed to the constructor for one device id on the IO dispatcher and returns its
 * result, which may be null.
 */
package com.welvivo.multifamconftool.accentra.device

import com.welvivo.multifamconftool.seos.ConfigurableResource
import dispatch.core.withIO

abstract class LoadLocalDeviceUseCase<T : ConfigurableResource>(
    private val dbFetch: suspend (String) -> T?
) {
    suspend fun loadLocal(deviceId: String): T? = withIO {
        dbFetch(deviceId)
    }
}
