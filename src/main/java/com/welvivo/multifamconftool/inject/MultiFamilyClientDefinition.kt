/*
 * Wraps the MultiFamilyService from the scope in a MultiFamilyClient.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.service.MultiFamilyClient
import com.welvivo.multifamconftool.service.MultiFamilyService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MultiFamilyClientDefinition : Function2<Scope, ParametersHolder, MultiFamilyClient> {
    /**
     * The client has one dependency, the Retrofit service interface resolved from the scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MultiFamilyClient =
        MultiFamilyClient(
            scope.get<MultiFamilyService>()
        )
}
