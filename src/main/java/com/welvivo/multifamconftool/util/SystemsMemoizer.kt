/*
 * Caches the latest systems in memory; the mobile check returns false when the collection is
 * empty, as after clear.
 */
package com.welvivo.multifamconftool.util

import com.welvivo.multifamconftool.model.AccentraSystem

class SystemsMemoizer {
    var currentSystems: Collection<AccentraSystem> = emptySet()

    fun clear() { currentSystems = emptySet() }
    fun hasAnyMobileEnabledSystems() = currentSystems.any { it.isMobileBleEnabled }
}
