/*
 * A FirmwareUpgradeException subtype, so catching the base type catches it too.
 */
package com.welvivo.multifamconftool.service.firmware

class FirmwareVersionMismatchException(message: String) : FirmwareUpgradeException(message)
