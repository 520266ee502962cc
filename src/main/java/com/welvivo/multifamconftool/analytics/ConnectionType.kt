/*
 * Lists the kinds of connection, NFC or BLE, plus a value for when neither applies.
 */
package com.welvivo.multifamconftool.analytics

enum class ConnectionType {
  NFC,
  BLE,
  NOT_APPLICABLE
}
