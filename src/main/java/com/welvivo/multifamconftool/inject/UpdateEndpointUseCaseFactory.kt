/*
 * Provides UpdateEndpointUseCase instances built around the credential manager resolved from the
 * given Koin scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.seos.endpoint.UpdateEndpointUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateEndpointUseCaseFactory : (Scope, ParametersHolder) -> UpdateEndpointUseCase {
    /**
     * The parameters holder goes unread, so callers cannot pass a different credential manager at
     * injection time.
     */
    override operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") parameters: ParametersHolder): UpdateEndpointUseCase {
        return UpdateEndpointUseCase(
            credentialManager = scope.get()
        )
    }
}
