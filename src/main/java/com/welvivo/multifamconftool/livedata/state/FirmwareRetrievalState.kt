/*
 * Retrieval states; every user shares each constant's mutable exception field.
 */
package com.welvivo.multifamconftool.livedata.state

enum class FirmwareRetrievalState {
    NONE,
    RETRIEVING,
    READY,
    ERROR;

    var exception: Exception? = null
}
