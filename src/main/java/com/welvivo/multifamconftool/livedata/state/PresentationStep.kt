/*
 * Steps of a credential presentation, where a step can carry an exception.
 */
package com.welvivo.multifamconftool.livedata.state

enum class PresentationStep {
    INITIATING,
    RETRIEVING_CREDENTIAL,
    CONFIGURING_CREDENTIAL,
    BASELINING_CREDENTIAL_USAGE,
    READY_TO_PRESENT,
    PRESENTING,
    READER_CONNECTED,
    READER_DISCONNECTED,
    READER_FAILED,
    PRESENTATION_SUCCESS,
    VERIFYING_RESPONSE,
    VERIFIED,
    REPORTING,
    COMPLETED,
    TIMED_OUT,
    ERROR,
    CANCELLED;

    /**
     * Enum constants are shared single instances, so an exception set here stays on that step for
     * every user until it is replaced.
     */
    var exception: Exception? = null

    fun withException(exception: Exception): PresentationStep {
        this.exception = exception
        return this
    }
}
