/*
 * Exposes the MobileKeysApi from the scope under its MobileKeysFactory type.
 */
package com.welvivo.multifamconftool.inject

import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.internal.MobileKeysFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MobileKeysFactoryDefinition :
    Function2<Scope, ParametersHolder, MobileKeysFactory> {
    /**
     * The cast throws ClassCastException if the resolved MobileKeysApi is not also a
     * MobileKeysFactory.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MobileKeysFactory =
        scope.get<MobileKeysApi>() as MobileKeysFactory
}
