/*
 * Checks that a setup response reports exactly the expected protocol version, and throws a
 * mismatch otherwise.
 */
package com.welvivo.multifamconftool.seos

import com.welvivo.multifamconftool.seos.exception.ProtocolMismatchException
import com.welvivo.multifamconftool.seos.exception.VerificationException
import com.welvivo.multifamconftool.util.StringUtils

class ProtocolVerification(private val expectedProtocolVersion: String) {

    @Throws(VerificationException::class)
    fun verify(setupResponse: SetupResponse) {
        // A null or empty version is reported as NONE.
        if (StringUtils.isNullOrEmpty(setupResponse.protocolVersion)) {
            throw ProtocolMismatchException("NONE", expectedProtocolVersion, null)
        }

        if (expectedProtocolVersion == setupResponse.protocolVersion) {
            return
        }

        // The version is not null here, because the empty check above would already have thrown.
        throw ProtocolMismatchException(setupResponse.protocolVersion!!, expectedProtocolVersion)
    }
}
