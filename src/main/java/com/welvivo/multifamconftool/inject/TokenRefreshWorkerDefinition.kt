/*
 * Builds a TokenRefreshWorker from caller-supplied WorkerParameters, the scope's refresh-token use
 * case and the Android context held by Koin.
 */
package com.welvivo.multifamconftool.inject

import androidx.work.WorkerParameters
import com.welvivo.multifamconftool.service.auth.TokenRefreshWorker
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The hard cast throws if that parameter is not a WorkerParameters, so callers must supply it at
 * index zero.
 */
val TokenRefreshWorkerDefinition = { scope: Scope, params: ParametersHolder ->
    // The worker parameters are passed as the first injection parameter
    val workerParams = params.elementAt(0, WorkerParameters::class) as WorkerParameters
    TokenRefreshWorker(
        refreshAuthTokenUseCase = scope.get(),
        appContext = scope.androidContext(),
        workerParams = workerParams
    )
}
