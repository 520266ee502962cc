package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.ui.viewmodel.SystemsViewModel
import org.koin.core.definition.Definition

/**
 * Factory method for creation of the systems view model
 *
 * @return The systems view model
 */
internal val SystemsViewModelDefinition: Definition<SystemsViewModel> = {
    SystemsViewModel(
        get(),
        get(),
        get()
    )
}
