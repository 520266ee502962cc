/*
 * Passes endpoint updating straight to credentialManager.updateEndpoint() and suspends until it
 * returns.
 */
package com.welvivo.multifamconftool.seos.endpoint

import com.welvivo.multifamconftool.manager.CredentialManager

class UpdateEndpointUseCase(private val credentialManager: CredentialManager) {
    suspend fun update() {
        return credentialManager.updateEndpoint()
    }
}
