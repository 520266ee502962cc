package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.support.FirebaseAnalyticsWrapper
import org.koin.core.definition.Definition

/**
 * Factory method for creation of FirebaseAnalytics wrapper implementation
 *
 * @return An instance of FirebaseAnalyticsWrapper
 */
internal val FirebaseAnalyticsWrapperDefinition: Definition<FirebaseAnalyticsWrapper> = {
    FirebaseAnalyticsWrapper(get(), get())
}
