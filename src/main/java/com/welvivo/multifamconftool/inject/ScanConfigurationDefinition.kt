/*
 * Derives the BLE ScanConfiguration from a BleConfigurationHelper resolved from the scope.
 */
package com.welvivo.multifamconftool.inject

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import com.welvivo.multifamconftool.seos.trigger.BleConfigurationHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ScanConfigurationDefinition :
    Function2<Scope, ParametersHolder, ScanConfiguration> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ScanConfiguration {
        // One helper instance is used for both calls below.
        val config: BleConfigurationHelper = scope.get()
        // The opening triggers are built first and then passed into buildScanConfiguration.
        return config.buildScanConfiguration(config.buildOpeningTriggers())
    }
}
