/*
 * Builds SiteViewModel for Koin, resolving each of its five constructor arguments from the
 * container by parameter type.
 */
package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.ui.viewmodel.SiteViewModel
import org.koin.core.definition.Definition

internal val SiteViewModelDefinition: Definition<SiteViewModel> = {
    SiteViewModel(
        get(),
        get(),
        get(),
        get(),
        get()
    )
}
