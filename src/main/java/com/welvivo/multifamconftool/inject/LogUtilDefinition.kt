/*
 * Builds LogUtil for Koin, passing the FirebaseAnalyticsService resolved by its concrete type
 * rather than through AnalyticsService.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.log.LogUtil
import com.welvivo.multifamconftool.support.FirebaseAnalyticsService
import org.koin.core.definition.Definition

internal val LogUtilDefinition: Definition<LogUtil> = {
    LogUtil(
        get<FirebaseAnalyticsService>()
    )
}
