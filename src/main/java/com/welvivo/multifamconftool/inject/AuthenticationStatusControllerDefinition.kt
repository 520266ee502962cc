/*
 * Builds an AuthenticationStatusController on top of the Preferences resolved from the scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.service.auth.AuthenticationStatusController
import com.welvivo.multifamconftool.util.Preferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthenticationStatusControllerDefinition :
    Function2<Scope, ParametersHolder, AuthenticationStatusController> {
    /**
     * Preferences is the controller's only dependency, and it is resolved again on each invocation
     * of this function.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthenticationStatusController =
        AuthenticationStatusController(
            scope.get<Preferences>()
        )
}
