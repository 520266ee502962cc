/*
 * Builds a NordicDfuManager from the Android context held by the scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.firmware.nordic.NordicDfuManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NordicDfuManagerDefinition : Function2<Scope, ParametersHolder, NordicDfuManager> {
    /**
     * androidContext() throws if no Android context was registered when Koin was started.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NordicDfuManager {
        return NordicDfuManager(scope.androidContext())
    }
}
