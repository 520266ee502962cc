/*
 * Gives Koin a definition that builds an ExportAuditEntriesUseCase from the Android context
 * registered with Koin.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.seos.lock.ExportAuditEntriesUseCase

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExportAuditEntriesUseCaseFactory
    : Function2<Scope, ParametersHolder, ExportAuditEntriesUseCase> {
    // androidContext() throws unless Koin was started with an Android context.
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = ExportAuditEntriesUseCase(
        scope.androidContext()
    )
}
