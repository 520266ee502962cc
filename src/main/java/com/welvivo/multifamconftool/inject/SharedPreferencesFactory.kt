/*
 * Opens the app's SharedPreferences file named prefs from the application context held by the Koin
 * scope.
 */
package com.welvivo.multifamconftool.inject

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SharedPreferencesFactory : (Scope, ParametersHolder) -> SharedPreferences {
    /**
     * MODE_PRIVATE limits access to the file to the calling application.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SharedPreferences =
        scope.androidContext().getSharedPreferences("prefs", Context.MODE_PRIVATE)
}
