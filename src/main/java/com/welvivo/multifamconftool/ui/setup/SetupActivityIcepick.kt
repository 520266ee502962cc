package com.welvivo.multifamconftool.ui.setup

import android.os.Bundle
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.seos.Credential
import icepick.Bundler
import icepick.Injector
import java.util.HashMap

// Icepick resolves this class by name
class `SetupActivity$$Icepick`<T : SetupActivity> : Injector.Object<T>() {

    companion object {
        private val BUNDLERS: MutableMap<String, Bundler<*>> = HashMap()
        /**
         * Saved keys are this prefix followed by the field name.
         */
        private val H = Injector.Helper("com.welvivo.multifamconftool.ui.setup.SetupActivity\$\$Icepick.", BUNDLERS)
    }

    override fun restore(target: T, state: Bundle?) {
        // The state is null on first launch. The fields keep their defaults and super.restore is
        // not reached.
        if (state == null) {
            return
        }
        val helper = H
        target.watchKey = helper.getParcelable<Credential>(state, "watchKey")
        target.configurationType = helper.getSerializable<ConfigurationType>(state, "configurationType")
        target.compatibilityModeVersion = helper.getString(state, "compatibilityModeVersion")
        super.restore(target, state)
    }

    /**
     * Saved keys must match the ones read in restore, or restored fields come back null.
     */
    override fun save(target: T, state: Bundle) {
        super.save(target, state)
        val helper = H
        helper.putParcelable(state, "watchKey", target.watchKey)
        helper.putSerializable(state, "configurationType", target.configurationType)
        helper.putString(state, "compatibilityModeVersion", target.compatibilityModeVersion)
    }
}
