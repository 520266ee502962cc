/*
 * A verification failure for a device that requests a protocol version other than the expected
 * one, reporting "protocol_mismatch" as its event key and the requested version as its event
 * message.
 */
package com.welvivo.multifamconftool.seos.exception

class ProtocolMismatchException(
    val responseVersion: String,
    val expectedVersion: String,
    cause: Throwable? = null
) : VerificationException("Device requests version $responseVersion", cause) {

    var compatibilityMode: Boolean? = false
    var compatibilityModeVersion: String? = null

    override fun getEventKey(): String = "protocol_mismatch"
    override fun getEventMessage(): String = responseVersion

    /**
     * Built on each read, so compatibility values set after construction still appear in the text.
     */
    override val message: String
        get() = "${super.message}; compatibilityMode = $compatibilityMode; compatibilityModeVersion = $compatibilityModeVersion"

}
