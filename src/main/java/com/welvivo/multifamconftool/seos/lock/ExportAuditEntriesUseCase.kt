/*
 * Writes audit entries to a new temporary CSV file in the app's internal directory on the IO
 * dispatcher and returns that file.
 */
package com.welvivo.multifamconftool.seos.lock

import android.content.Context

import com.welvivo.multifamconftool.model.AuditEntry
import com.welvivo.multifamconftool.util.AuditExportUtil
import com.welvivo.multifamconftool.util.InternalFileHelper

import dispatch.core.withIO

import java.io.File

import timber.log.Timber

class ExportAuditEntriesUseCase(private val context: Context) {

    suspend fun export(auditEntries: List<AuditEntry>): File = withIO {
        // createTempFile puts a unique part between the "history" prefix and the ".csv" suffix, so
        // repeated exports get separate files.
        val file = File.createTempFile(
            "history",
            ".csv",
            InternalFileHelper.getDirectory(context)
        ).also { file -> Timber.d("Created temporary file %s", file.absolutePath) }
        AuditExportUtil.export(file, auditEntries)
        Timber.d("Exported %d events to CSV file.", auditEntries.size)
        file
    }

}
