/*
 * Thrown when an endpoint install step runs out of polls without success.
 */
package com.welvivo.multifamconftool.seos.endpoint

class EndpointInstallationStuckException(
    message: String? = null
) : Exception(message)
