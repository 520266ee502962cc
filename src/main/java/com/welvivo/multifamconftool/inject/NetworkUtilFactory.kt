/*
 * Creates a NetworkUtil around the ConnectivityManager resolved from the Koin scope; the
 * parameters holder is unused.
 */
package com.welvivo.multifamconftool.inject

import android.net.ConnectivityManager
import com.welvivo.multifamconftool.util.NetworkUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NetworkUtilFactory : (Scope, ParametersHolder) -> NetworkUtil {
    override fun invoke(scope: Scope, params: ParametersHolder): NetworkUtil =
        NetworkUtil(scope.get<ConnectivityManager>())
}
