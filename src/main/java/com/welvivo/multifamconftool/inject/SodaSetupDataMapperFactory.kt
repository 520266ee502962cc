/*
 * Returns a new SodaSetupDataMapper, which needs nothing from the scope or the parameters.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.seos.SodaSetupDataMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SodaSetupDataMapperFactory : (Scope, ParametersHolder) -> SodaSetupDataMapper {
    override fun invoke(scope: Scope, params: ParametersHolder): SodaSetupDataMapper =
        SodaSetupDataMapper()
}
