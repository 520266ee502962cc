/*
 * Builds a cold flow that emits the stored lock first and then the remote copy, so collectors can
 * show cached data before the remote call returns.
 */
package com.welvivo.multifamconftool.accentra.device

import com.welvivo.multifamconftool.model.AccentraLock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LoadLockUseCase(
    private val loadLocalLockUseCase: LoadLocalLockUseCase,
    private val loadRemoteLockUseCase: LoadRemoteLockUseCase
) {
    fun load(
        systemId: Long,
        siteId: Long,
        lockId: String
    ): Flow<AccentraLock> = flow {
        val local = loadLocalLockUseCase.loadLocal(lockId)

        if (local != null) {
            emit(local)
        }

        // This runs even after a local hit; a null result emits nothing, so the flow can finish
        // with zero values.
        val remote = loadRemoteLockUseCase.loadRemote(systemId, siteId, lockId)

        if (remote != null) {
            emit(remote)
        }
    }
}
