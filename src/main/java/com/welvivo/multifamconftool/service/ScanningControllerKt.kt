/*
 * Application identifier that ScanningController registers dynamically for the HCE service.
 */
@file:JvmName("ScanningControllerKt")

package com.welvivo.multifamconftool.service

const val SEOS_AID = "A0000004400001010001"
