/*
 * Three states of a file export: in progress, finished or failed.
 */
package com.welvivo.multifamconftool.livedata.state

enum class FileExportState {
    PROCESSING,
    COMPLETED,
    ERROR
}
