/*
 * Base exception that folds a device address, error codes and message into its text.
 */
package com.welvivo.multifamconftool.firmware.nordic

open class DfuException(deviceAddress: String, error: Int, errorType: Int, message: String) :
    Exception("DFU error for device '$deviceAddress'. error=$error, errorType=$errorType, message=$message")
