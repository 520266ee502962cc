/*
 * Supplies the platform CardEmulation object for the NFC adapter found in the Koin scope, or null
 * when there is none.
 */
package com.welvivo.multifamconftool.inject

import android.nfc.NfcAdapter
import android.nfc.cardemulation.CardEmulation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardEmulationFactory : (Scope, ParametersHolder) -> CardEmulation? {
    override fun invoke(scope: Scope, params: ParametersHolder): CardEmulation? {
        // getOrNull lets the factory return null instead of throwing when no NfcAdapter resolves.
        return scope.getOrNull<NfcAdapter>()?.let {
            CardEmulation.getInstance(it)
        }
    }
}
