package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.support.AnalyticsService
import com.welvivo.multifamconftool.support.FirebaseAnalyticsService
import org.koin.core.definition.Definition

/**
 * Factory method for supplying the Firebase implementation of AnalyticsService as AnalyticsService
 *
 * @return An instance of FirebaseAnalyticsService
 */
internal val AnalyticsServiceDefinition: Definition<AnalyticsService> = {
    get<FirebaseAnalyticsService>()
}
