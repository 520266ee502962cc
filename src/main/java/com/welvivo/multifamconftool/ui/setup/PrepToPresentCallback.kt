/*
 * Receives the dialog's result; handling the cancel choice is optional.
 */
package com.welvivo.multifamconftool.ui.setup

import com.welvivo.multifamconftool.model.ConfigurationType

interface PrepToPresentCallback {

    fun onPrepToPresentConfirmed(configurationType: ConfigurationType)
    fun onPrepToPresentCancelled() {}
}
