/*
 * Produces the MobileKeysApi through getAndroidMobileKeysFactoryInstance, combining the Android
 * context with the BLE scan and NFC configurations from the scope.
 */
package com.welvivo.multifamconftool.inject

import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.hce.NfcConfiguration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object MobileKeysApiDefinition :
    Function2<Scope, ParametersHolder, MobileKeysApi> {
    /**
     * ScanConfiguration and NfcConfiguration must both be resolvable before this can run, because
     * each get throws otherwise.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MobileKeysApi =
        getAndroidMobileKeysFactoryInstance(
            scope.androidContext(),
            scope.get<ScanConfiguration>(),
            scope.get<NfcConfiguration>()
        )
}
