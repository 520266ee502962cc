package com.welvivo.multifamconftool.service.auth

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import java.util.concurrent.TimeUnit

import timber.log.Timber

class ScheduleTokenRefreshUseCase(
    private val workManager: WorkManager,
    private val authenticationStatusController: AuthenticationStatusController
) {

    /**
     * Schedules the periodic token refresh with the WorkManager.
     *
     * The refresh runs after 2/3 of the token's time to live.
     */
    fun scheduleRefreshJob() {
        val ttl = authenticationStatusController.getTtl()
        // Integer math, divide first: a ttl of 3,600,000 gives 2,400,000 ms. A ttl of 0 gives 0,
        // and WorkManager raises that to its minimum periodic interval.
        val timeToWait = ttl / 3 * 2
        Timber.d("scheduling TokenRefresh with ttl %d to execute in %dms", ttl, timeToWait)

        // REPLACE drops any queued refresh, so the newest token's TTL sets the period.
        workManager.enqueueUniquePeriodicWork(
            TOKEN_REFRESH,
            ExistingPeriodicWorkPolicy.REPLACE,
            buildWorkRequest(timeToWait)
        )
    }

    /**
     * The same value serves as interval and initial delay, so the first run comes one full period
     * after scheduling.
     */
    private fun buildWorkRequest(periodMillis: Long): PeriodicWorkRequest =
        PeriodicWorkRequest.Builder(TokenRefreshWorker::class.java, periodMillis, TimeUnit.MILLISECONDS)
            .setConstraints(
                // Only run while a network connection is available
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            )
            // Do not start the job immediately upon scheduling
            .setInitialDelay(periodMillis, TimeUnit.MILLISECONDS)
            .build()

    companion object {
        const val TOKEN_REFRESH = "TokenRefresh"
    }
}
