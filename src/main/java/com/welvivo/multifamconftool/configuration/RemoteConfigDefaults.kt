/*
 * Names the Remote Config key for incompatible phone models and maps it to a local default value.
 */
package com.welvivo.multifamconftool.configuration

const val REMOTE_CONFIG_NFC_2P2FW_INCOMPATIBLE_PHONE_MODELS =
  "nfc_2p2_incompatible_phone_model_numbers"

val remoteConfigDefaults: Map<String, Any> = mapOf<String, Any>(
  REMOTE_CONFIG_NFC_2P2FW_INCOMPATIBLE_PHONE_MODELS to ""
)
