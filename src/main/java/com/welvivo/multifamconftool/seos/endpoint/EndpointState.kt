package com.welvivo.multifamconftool.seos.endpoint

/**
 * The install steps in the order they run. READY must stay second to last: the install progress
 * runs from 0 to values().size - 2.
 */
enum class EndpointState {
    INITIAL,
    REQUESTING_INVITATION,
    INSTALLING_SECURE_APP,
    PERSONALIZING,
    SAVING_ENDPOINT_RECORD,
    READY,
    ERROR;

    var exception: Exception? = null

    fun withException(exception: Exception): EndpointState {
        this.exception = exception
        return this
    }
}
