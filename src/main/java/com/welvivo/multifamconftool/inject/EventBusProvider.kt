/*
 * Supplies the container with the process-wide default EventBus, so every resolution yields that
 * one shared instance.
 */
package com.welvivo.multifamconftool.inject

import org.greenrobot.eventbus.EventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EventBusProvider : (Scope, ParametersHolder) -> EventBus {
    override fun invoke(scope: Scope, it: ParametersHolder): EventBus = EventBus.getDefault()
}
