/*
 * Returns null for an absent Bundle key instead of getLong's default 0.
 */
package com.welvivo.multifamconftool.util

import android.os.Bundle

fun Bundle.getBoxedLong(key: String): Long? {
    return if (containsKey(key)) getLong(key) else null
}
