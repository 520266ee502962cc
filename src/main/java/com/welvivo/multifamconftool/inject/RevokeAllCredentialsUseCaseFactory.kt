/*
 * Builds a RevokeAllCredentialsUseCase that depends only on the credential manager taken from the
 * Koin scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.seos.endpoint.RevokeAllCredentialsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RevokeAllCredentialsUseCaseFactory : (Scope, ParametersHolder) -> RevokeAllCredentialsUseCase {
    /**
     * This single lookup makes Koin throw if no credential manager definition is visible from the
     * scope.
     */
    override operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") parameters: ParametersHolder): RevokeAllCredentialsUseCase {
        return RevokeAllCredentialsUseCase(
            credentialManager = scope.get()
        )
    }
}
