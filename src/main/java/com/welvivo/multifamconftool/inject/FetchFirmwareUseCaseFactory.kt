/*
 * Gives Koin a definition that builds a FetchFirmwareUseCase from the Koin-held Android context
 * and an AsyncRequestsManager resolved from the same scope.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.manager.AsyncRequestsManager
import com.welvivo.multifamconftool.seos.lock.FetchFirmwareUseCase

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FetchFirmwareUseCaseFactory
    : Function2<Scope, ParametersHolder, FetchFirmwareUseCase> {
    // Needs Koin started with an Android context, or androidContext() throws.
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = FetchFirmwareUseCase(
        scope.androidContext(),
        scope.get<AsyncRequestsManager>()
    )
}
