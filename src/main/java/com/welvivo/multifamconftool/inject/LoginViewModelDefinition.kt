package com.welvivo.multifamconftool.inject

import com.welvivo.multifamconftool.ui.viewmodel.LoginViewModel
import org.koin.core.definition.Definition

/**
 * Factory method for creation of the login view model
 *
 * @return The login view model
 */
internal val LoginViewModelDefinition: Definition<LoginViewModel> = {
    LoginViewModel(
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get()
    )
}
