/*
 * Extends Protocol with lock-specific work: turning a ConfigurationScheme into raw setup bytes and
 * parsing raw bytes into current lock information, both declared to throw IOException.
 */
package com.welvivo.multifamconftool.seos

import com.welvivo.multifamconftool.model.ConfigurationScheme
import com.welvivo.multifamconftool.model.CurrentLockInformation
import java.io.IOException

interface LockProtocol: Protocol {
    @Throws(IOException::class)
    fun buildRawSetupData(configurationScheme: ConfigurationScheme): ByteArray
    @Throws(IOException::class)
    fun parseCurrentLockInformation(rawDataStream: ByteArray?): CurrentLockInformation
    val isVersioned: Boolean
}
