/*
 * Hands the container the FirebaseAnalytics instance tied to the Android context registered with
 * Koin, and resolving it fails if no context was registered.
 */
package com.welvivo.multifamconftool.inject

import com.google.firebase.analytics.FirebaseAnalytics

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirebaseAnalyticsProvider : (Scope, ParametersHolder) -> FirebaseAnalytics {
    override fun invoke(scope: Scope, it: ParametersHolder): FirebaseAnalytics = FirebaseAnalytics.getInstance(scope.androidContext())
}
