/*
 * Builds a FirebaseJobDispatcher backed by a GooglePlayDriver, giving the driver the Android
 * context from the scope.
 */
package com.welvivo.multifamconftool.inject

import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FirebaseJobDispatcherDefinition :
    Function2<Scope, ParametersHolder, FirebaseJobDispatcher> {
    /**
     * androidContext() throws if no Android context was registered when Koin was started.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirebaseJobDispatcher =
        FirebaseJobDispatcher(
            GooglePlayDriver(
                scope.androidContext()
            )
        )
}
