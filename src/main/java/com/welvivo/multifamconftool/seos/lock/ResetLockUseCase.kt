/*
 * Resets an AccentraLock by reusing the credential flow of ResettingUseCase, which receives every
 * dependency unchanged. Its only own behaviour is tagging the session as a lock reset.
 */
package com.welvivo.multifamconftool.seos.lock

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import com.welvivo.multifamconftool.manager.CredentialManager
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.seos.ResettingUseCase
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.service.background.ReportLockToAccentraUseCase

/**
 * Use case to handle resetting locks.
 */
open class ResetLockUseCase(
  seosUtil: SeosUtil,
  credentialManager: CredentialManager,
  analyticsManager: AnalyticsManager,
  reportLockToAccentraUseCase: ReportLockToAccentraUseCase
) : ResettingUseCase<AccentraLock>(
  seosUtil,
  credentialManager,
  analyticsManager,
  reportLockToAccentraUseCase
) {

  /**
   * Passes the caller's ids and lock straight to _initialize, with the type fixed to LOCK_RESET.
   */
  override fun initialize(
    systemId: Long,
    siteId: Long,
    device: AccentraLock
  ) = _initialize(systemId, siteId, device, ConfigurationType.LOCK_RESET)
}
