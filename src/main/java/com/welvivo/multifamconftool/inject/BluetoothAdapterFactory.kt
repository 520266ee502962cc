/*
 * Gives Koin a nullable BluetoothAdapter definition backed by the platform's default adapter,
 * which is null on devices without Bluetooth, so injected consumers must handle null.
 */
package com.welvivo.multifamconftool.inject

import android.bluetooth.BluetoothAdapter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BluetoothAdapterFactory : Function2<Scope, ParametersHolder, BluetoothAdapter?>{
    override fun invoke(scope: Scope, parameters: ParametersHolder): BluetoothAdapter? {
        return BluetoothAdapter.getDefaultAdapter()
    }
}
