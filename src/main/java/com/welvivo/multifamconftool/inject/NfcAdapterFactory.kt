/*
 * Gives Koin a nullable NfcAdapter looked up with the Koin-held Android context; the result is
 * null on devices that lack NFC.
 */
package com.welvivo.multifamconftool.inject

import android.nfc.NfcAdapter

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NfcAdapterFactory : Function2<Scope, ParametersHolder, NfcAdapter?>{
    override fun invoke(scope: Scope, parameters: ParametersHolder): NfcAdapter? {
        return NfcAdapter.getDefaultAdapter(scope.androidContext())
    }
}
