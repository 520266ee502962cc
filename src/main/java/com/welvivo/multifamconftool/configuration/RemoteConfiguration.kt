package com.welvivo.multifamconftool.configuration

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Wraps FirebaseRemoteConfig so callers read named parameters instead of raw keys.
 */
class RemoteConfiguration(private val remoteConfig: FirebaseRemoteConfig) {
  /**
   * Initialize Firebase Remote Config. Fetches and activates the remote configuration and
   * establishes local default values.
   */
  fun initialize() {
    // Fetch and activate latest remote configuration from server.
    remoteConfig.fetchAndActivate()
    // Set default Remote Config parameter values.
    remoteConfig.setDefaultsAsync(remoteConfigDefaults)
  }

  /**
   * @return The phone models that are not compatible with 2p2fw firmware locks
   */
  fun getPhoneModelsIncompatibleWith2p2Locks(): String {
    // Returns the raw string. Splitting it into model numbers is left to the caller.
    return remoteConfig.getString(REMOTE_CONFIG_NFC_2P2FW_INCOMPATIBLE_PHONE_MODELS)
  }
}
