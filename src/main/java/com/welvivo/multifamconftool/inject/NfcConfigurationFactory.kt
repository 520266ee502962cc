/*
 * Builds the NfcConfiguration handed to the mobile keys HCE layer.
 */
package com.welvivo.multifamconftool.inject

import com.assaabloy.mobilekeys.api.hce.NfcConfiguration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NfcConfigurationFactory : (Scope, ParametersHolder) -> NfcConfiguration {
    /**
     * It sets the number of NFC transactions needed to 1 and the transaction back-off to 0.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): NfcConfiguration =
        NfcConfiguration.Builder()
        .setNumberOfNfcTransactionsNeeded(1)
        .setTransactionBackOff(0)
        .build()
}
