/*
 * Coroutine worker that the periodic TokenRefresh work runs; each run calls
 * RefreshAuthTokenUseCase.refresh.
 */
package com.welvivo.multifamconftool.service.auth

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.welvivo.multifamconftool.accentra.auth.RefreshAuthTokenUseCase

import org.koin.core.component.KoinComponent

import timber.log.Timber

class TokenRefreshWorker(
    private val refreshAuthTokenUseCase: RefreshAuthTokenUseCase,
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    override suspend fun doWork(): Result {
        Timber.d("Refreshing auth token")
        refreshAuthTokenUseCase.refresh()

        // Success is reported whenever refresh returns without throwing, whatever its result, so
        // the periodic schedule simply continues.
        return Result.success()
    }
}
