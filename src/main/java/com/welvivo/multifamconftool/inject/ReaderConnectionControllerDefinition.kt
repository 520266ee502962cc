/*
 * Supplies the ReaderConnectionController by taking it from the MobileKeysApi in the scope.
 */
package com.welvivo.multifamconftool.inject

import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ReaderConnectionController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReaderConnectionControllerDefinition :
    Function2<Scope, ParametersHolder, ReaderConnectionController> {
    /**
     * The controller comes from the resolved MobileKeysApi and is not constructed here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReaderConnectionController =
        scope.get<MobileKeysApi>().readerConnectionController
}
