/*
 * Holds what setup verification yields for a lock: product type, decoded lock information, and an
 * optional product id and two semantic versions that default to null.
 */
package com.welvivo.multifamconftool.seos

import com.welvivo.multifamconftool.model.CurrentLockInformation
import com.welvivo.multifamconftool.model.SemanticVersion

data class LockSetupData @JvmOverloads constructor(val productType: String?,
                         val currentLockInformation: CurrentLockInformation?,
                         val productId: Int? = null,
                         val hardwareSemanticVersion: SemanticVersion? = null,
                         val samSemanticVersion: SemanticVersion? = null) : SetupData
