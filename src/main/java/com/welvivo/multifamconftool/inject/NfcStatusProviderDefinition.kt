/*
 * Builds an NfcStatusProvider from the NfcManager resolved from the scope.
 */
package com.welvivo.multifamconftool.inject

import android.nfc.NfcManager
import com.welvivo.multifamconftool.nfc.NfcStatusProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NfcStatusProviderDefinition : Function2<Scope, ParametersHolder, NfcStatusProvider> {
    /**
     * NfcManager must be registered in the scope, because get throws if it is missing.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NfcStatusProvider =
        NfcStatusProvider(scope.get<NfcManager>())
}
