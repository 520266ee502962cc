/*
 * Builds the mobile-keys ReaderConnectionCallback from the Android context held by the scope.
 */
package com.welvivo.multifamconftool.inject

import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReaderConnectionCallbackDefinition :
    Function2<Scope, ParametersHolder, ReaderConnectionCallback> {
    /**
     * The parameters holder is unused, and the callback needs only the context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReaderConnectionCallback =
        ReaderConnectionCallback(
            scope.androidContext()
        )
}
