/*
 * Builds a GetEndpointStateUseCase whose only dependency, seosUtil, is taken from the Koin scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.seos.endpoint.GetEndpointStateUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetEndpointStateUseCaseFactory : (Scope, ParametersHolder) -> GetEndpointStateUseCase {
    /**
     * Parameters supplied when requesting this use case only satisfy the function signature and
     * are never read.
     */
    override operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") parameters: ParametersHolder): GetEndpointStateUseCase {
        return GetEndpointStateUseCase(
            seosUtil = scope.get(),
        )
    }
}
