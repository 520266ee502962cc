/*
 * Supplies WorkManager.getInstance for Koin's Android context; the token refresh use case
 * definitions take their WorkManager from the scope.
 */
package com.welvivo.multifamconftool.inject

import androidx.work.WorkManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val WorkManagerDefinition = { scope: Scope, _: ParametersHolder ->
    WorkManager.getInstance(scope.androidContext())
}
