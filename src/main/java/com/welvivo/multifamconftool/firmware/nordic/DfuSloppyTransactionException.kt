/*
 * Subtype of DfuException, built from the same four values and message format.
 */
package com.welvivo.multifamconftool.firmware.nordic

class DfuSloppyTransactionException(deviceAddress: String, error: Int, errorType: Int, message: String) :
    DfuException(deviceAddress, error, errorType, message)
