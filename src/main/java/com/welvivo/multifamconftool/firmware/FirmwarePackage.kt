package com.welvivo.multifamconftool.firmware

/** Model class for representing a firmware package: its number and the firmware images it holds. */
data class FirmwarePackage(val number: String?, val firmwares: List<Firmware>)
