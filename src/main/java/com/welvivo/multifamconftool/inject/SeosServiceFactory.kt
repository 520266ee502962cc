/*
 * Creates the SeosService from the MobileKeysFactory and the SeosLogger in the Koin scope, so the
 * service's logging uses the SeosLogger definition.
 */
package com.welvivo.multifamconftool.inject

import com.assaabloy.mobilekeys.api.internal.MobileKeysFactory
import com.pribeto.seos.core.SeosLogger
import com.pribeto.seos.core.SeosService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SeosServiceFactory : (Scope, ParametersHolder) -> SeosService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SeosService =
        SeosService(scope.get<MobileKeysFactory>(), scope.get<SeosLogger>())
}
