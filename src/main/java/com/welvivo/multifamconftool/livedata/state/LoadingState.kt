/*
 * withException stores the exception on the shared constant and then returns that same constant.
 */
package com.welvivo.multifamconftool.livedata.state

enum class LoadingState {
    IDLE,
    LOADING,
    ERROR;

    var exception: Exception? = null

    fun withException(exception: Exception): LoadingState {
        this.exception = exception
        return this
    }
}
