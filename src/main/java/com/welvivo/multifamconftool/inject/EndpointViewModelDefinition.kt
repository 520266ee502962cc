package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.ui.viewmodel.EndpointViewModel
import org.koin.core.definition.Definition

/**
 * Factory method for creation of the endpoint view model
 *
 * @return The endpoint view model
 */
internal val EndpointViewModelDefinition: Definition<EndpointViewModel> = {
    EndpointViewModel(
        get(),
        get(),
        get(),
        get(),
        get()
    )
}
