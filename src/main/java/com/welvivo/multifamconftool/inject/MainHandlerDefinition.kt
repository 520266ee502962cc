/*
 * Supplies Koin with a Handler on the app context's main looper, so posted work runs on the main
 * thread.
 */
package com.welvivo.multifamconftool.inject

import android.os.Handler
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

internal val MainHandlerDefinition: Definition<Handler> = {
    Handler(androidContext().mainLooper)
}
