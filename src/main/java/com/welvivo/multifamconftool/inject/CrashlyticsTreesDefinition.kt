package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.log.CrashlyticsLoggingTree
import org.koin.core.definition.Definition
import timber.log.Timber
import java.util.ArrayList

/**
 * Factory method for the Crashlytics logging trees
 *
 * @return An array of Crashlytics logging trees
 */
internal val CrashlyticsTreesDefinition: Definition<Array<Timber.Tree>> = {
    val crashlyticsTrees: MutableList<Timber.Tree> = ArrayList()
    crashlyticsTrees.add(CrashlyticsLoggingTree(get()))
    crashlyticsTrees.toTypedArray()
}
