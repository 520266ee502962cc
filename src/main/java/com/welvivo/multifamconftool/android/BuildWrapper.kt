/*
 * Gives code the device model through an interface, which any implementation can supply.
 */
package com.welvivo.multifamconftool.android

interface BuildWrapper {
  val model: String
}
