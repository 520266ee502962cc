/*
 * Maps seosUtil.isPersonalizedSafe(), checked on the IO dispatcher through withIO, to READY or
 * INITIAL.
 */
package com.welvivo.multifamconftool.seos.endpoint

import com.welvivo.multifamconftool.seos.SeosUtil
import dispatch.core.withIO

class GetEndpointStateUseCase(private val seosUtil: SeosUtil) {

    suspend fun checkState() = withIO {
        if (seosUtil.isPersonalizedSafe()) EndpointState.READY else EndpointState.INITIAL
    }
}
