package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.support.FirebaseAnalyticsService
import org.koin.core.definition.Definition

/**
 * Factory method for creation of the Firebase implementation of AnalyticsService
 *
 * @return An instance of FirebaseAnalyticsService
 */
internal val FirebaseAnalyticsServiceDefinition: Definition<FirebaseAnalyticsService> = {
    FirebaseAnalyticsService(
        get(),
        get()
    )
}
