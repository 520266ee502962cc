package com.welvivo.multifamconftool.inject

import android.util.Log
import com.welvivo.multifamconftool.util.InternalFileHelper
import fr.bipi.tressence.common.formatter.LogcatFormatter
import fr.bipi.tressence.file.FileLoggerTree
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

/**
 * Factory method for file logger tree initialization. The log directory may be unavailable,
 * in which case the result of this method is null, indicating the additional tree should
 * not be registered.
 *
 * @return The file logger tree instance or null if the log directory does not exist
 */
internal val FileLoggerTreeDefinition: Definition<FileLoggerTree?> = {
    val internalLogDir = InternalFileHelper.getDirectory(androidContext())

    if (internalLogDir != null) {
        // Keeps at most two files of 2,000,000 bytes each; "%g" is replaced by the file's
        // generation number.
        FileLoggerTree.Builder()
                .withFormatter(LogcatFormatter.INSTANCE)
                .withFileName("debug%g.log")
                .withDirName(internalLogDir.absolutePath)
                .withSizeLimit(2000000)
                .withFileLimit(2)
                .withMinPriority(Log.VERBOSE)
                .appendToFile(true)
                .build()
    } else {
        // Null means no file tree is registered, so callers must handle it.
        null
    }
}
