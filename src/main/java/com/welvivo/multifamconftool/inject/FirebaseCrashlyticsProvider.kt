/*
 * Hands Koin the instance returned by FirebaseCrashlytics.getInstance, ignoring the scope and
 * parameters.
 */
package com.welvivo.multifamconftool.inject

import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FirebaseCrashlyticsProvider = { _: Scope, _: ParametersHolder ->
    FirebaseCrashlytics.getInstance()
}
