/*
 * Collects credentialManager.revokeAllCredentials() to completion and ignores emitted values; the
 * call suspends until that flow ends.
 */
package com.welvivo.multifamconftool.seos.endpoint

import com.welvivo.multifamconftool.manager.CredentialManager
import kotlinx.coroutines.flow.collect

class RevokeAllCredentialsUseCase(private val credentialManager: CredentialManager) {
    suspend fun revokeAll() {
        credentialManager.revokeAllCredentials().collect()
    }
 }
