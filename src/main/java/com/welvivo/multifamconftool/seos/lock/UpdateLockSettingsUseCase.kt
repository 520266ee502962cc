/*
 * Updates settings on a lock by extending PresentableUseCase's credential steps. The stored
 * default lock settings are read twice: once to request a LOCK_UPDATE credential that carries
 * them, and again to prepare the issued credential's key with them after the base configuration
 * step. Verification adds a SODA result check after the base check.
 */
package com.welvivo.multifamconftool.seos.lock

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.manager.LockCommandManager
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.model.IssuedCredential
import com.welvivo.multifamconftool.seos.PresentableUseCase
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.storage.LockSettingStorageService

/**
 * Use case to update settings on a lock.
 */
class UpdateLockSettingsUseCase(
  seosUtil: SeosUtil,
  analyticsManager: AnalyticsManager,
  private val credentialManager: CredentialManager,
  private val settingStorageService: LockSettingStorageService,
  private val lockCommandManager: LockCommandManager
) : PresentableUseCase<AccentraLock>(
  seosUtil,
  credentialManager,
  analyticsManager
) {

  fun initialize(
    systemId: Long,
    siteId: Long,
    device: AccentraLock
  ) = _initialize(systemId, siteId, device, ConfigurationType.LOCK_UPDATE)

  /**
   * The default settings go with the credential request, so the credential is issued for these
   * exact values.
   */
  override suspend fun onRetrieveCredential(): IssuedCredential {
    val settings = settingStorageService.fetchDefaultSettings()
    return credentialManager.obtainCredential(
      systemId,
      siteId,
      device.id,
      configurationType,
      settings
    )
  }

  override suspend fun onConfigureCredential() {
    super.onConfigureCredential()

    // Settings are fetched again rather than kept from onRetrieveCredential, so a change to the
    // stored defaults between steps reaches the key.
    val settings = settingStorageService.fetchDefaultSettings()
    lockCommandManager.prepareKeyWithLockSettings(
      issuedCredential.credential,
      settings
    )
  }

  /**
   * The base verification runs first, and verifySodaResult follows it.
   */
  override suspend fun onVerifyingResponse() {
    super.onVerifyingResponse()

    verifySodaResult()
  }
}
