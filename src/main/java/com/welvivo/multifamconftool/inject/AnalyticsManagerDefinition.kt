package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.analytics.AnalyticsManager
import org.koin.core.definition.Definition

/**
 * Factory method for creation of the analytics manager
 *
 * @return The analytics manager
 */
internal val AnalyticsManagerDefinition: Definition<AnalyticsManager> = {
    AnalyticsManager(
        get(),
        get()
    )
}
