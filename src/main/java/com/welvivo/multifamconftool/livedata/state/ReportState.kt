/*
 * Report steps in order; withException changes the shared constant, so its exception stays for
 * later uses.
 */
package com.welvivo.multifamconftool.livedata.state

enum class ReportState {
    IDLE,
    GETTING_E_TAG,
    UPLOADING,
    SAVING_LOCALLY,
    DONE,
    ERROR;

    var exception: Exception? = null

    fun withException(exception: Exception): ReportState {
        this.exception = exception
        return this
    }
}
