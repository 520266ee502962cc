/*
 * Builds the mobile-keys HceConnectionCallback from the Android context held by the scope.
 */
package com.welvivo.multifamconftool.inject

import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HceConnectionCallbackDefinition :
    Function2<Scope, ParametersHolder, HceConnectionCallback> {
    /**
     * The parameters holder is unused, and the callback needs only the context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HceConnectionCallback =
        HceConnectionCallback(
            scope.androidContext()
        )
}
