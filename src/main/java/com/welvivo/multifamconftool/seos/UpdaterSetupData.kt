/*
 * Holds an optional firmware version string as one kind of SetupData.
 */
package com.welvivo.multifamconftool.seos

data class UpdaterSetupData(
    val firmwareVersion: String?,
) : SetupData
