/*
 * Supplies the container with the FirebasePerformance singleton, which needs no context, so both
 * the scope and the parameters go unused.
 */
package com.welvivo.multifamconftool.inject

import com.google.firebase.perf.FirebasePerformance

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirebasePerformanceProvider : (Scope, ParametersHolder) -> FirebasePerformance {
    override fun invoke(scope: Scope, it: ParametersHolder): FirebasePerformance = FirebasePerformance.getInstance()
}
