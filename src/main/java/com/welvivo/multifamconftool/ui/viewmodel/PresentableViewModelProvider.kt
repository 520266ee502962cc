/*
 * Gives access to a PresentableViewModel for resource type T or a subtype.
 */
package com.welvivo.multifamconftool.ui.viewmodel

import com.welvivo.multifamconftool.seos.ConfigurableResource

interface PresentableViewModelProvider<T : ConfigurableResource> {

    val presentableViewModel: PresentableViewModel<out T>
}
