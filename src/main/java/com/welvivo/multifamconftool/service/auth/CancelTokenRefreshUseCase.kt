/*
 * Cancels the unique periodic token refresh work that ScheduleTokenRefreshUseCase enqueues.
 */
package com.welvivo.multifamconftool.service.auth

import androidx.work.WorkManager

class CancelTokenRefreshUseCase(private val workManager: WorkManager) {

    fun cancelRefresh() {
        workManager.cancelUniqueWork(ScheduleTokenRefreshUseCase.TOKEN_REFRESH)
    }
}
