/*
 * Data a resource list row shows: name, abbreviation, an optional alert string resource and icon
 * drawables.
 */
package com.welvivo.multifamconftool.ui.home

import androidx.annotation.DrawableRes

interface AbstractResourceListItem {
    val abbreviation: String
    val name: String
    val alertMessage: Int?
    @get:DrawableRes
    val iconDrawable: Int?
    @get:DrawableRes
    val iconHighlightDrawable: Int?
}
