/*
 * Builds a Gen1AuditLockUseCase from four dependencies looked up in a Koin scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.seos.lock.legacy.Gen1AuditLockUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Typed as a function of scope and parameters, the same shape as a Koin definition lambda, so this
 * object can be passed wherever Koin expects one.
 */
internal object Gen1AuditLockUseCaseFactory : (Scope, ParametersHolder) -> Gen1AuditLockUseCase {
    override operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") parameters: ParametersHolder): Gen1AuditLockUseCase {
        return Gen1AuditLockUseCase(
            seosUtil = scope.get(),
            credentialManager = scope.get(),
            analyticsManager = scope.get(),
            auditManager = scope.get(),
        )
    }
}
