/*
 * Builds an AuditViewModel for Koin by resolving every constructor argument from the given scope;
 * injection parameters are ignored.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.ui.viewmodel.AuditViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Only the export state is looked up by the "fileExportState" qualifier, so a definition must be
 * registered under that name; the rest resolve by type alone.
 */
val AuditViewModelDefinition = { scope: Scope, _: ParametersHolder ->
    AuditViewModel(
        fileExportState = scope.get(named("fileExportState")),

        auditLockUseCase = scope.get(),
        gen1AuditLockUseCase = scope.get(),

        exportAuditEntriesUseCase = scope.get(),

        loadLockUseCase = scope.get(),

        scanningController = scope.get()
    )
}
