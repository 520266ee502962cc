/*
 * Copies three SetupActivity fields into the instance-state Bundle and back, for Icepick to call
 * during saving and restoring. Each field is stored under its own name through a Helper built with
 * this class's name string. The base Injector.Object handles its own state around these three
 * fields.
 */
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
        /**
         * Nothing in this class adds to the map, so no custom bundlers are registered.
         */
        private val BUNDLERS: MutableMap<String, Bundler<*>> = HashMap()
        private val H = Injector.Helper("com.welvivo.multifamconftool.ui.setup.SetupActivity\$\$Icepick.", BUNDLERS)
    }

    override fun restore(target: T, state: Bundle?) {
        // A null bundle, as on a fresh launch, leaves the fields at their current values.
        if (state == null) {
            return
        }
        target.watchKey = H.getParcelable<Credential>(state, "watchKey")
        target.configurationType = H.getSerializable<ConfigurationType>(state, "configurationType")
        target.compatibilityModeVersion = H.getString(state, "compatibilityModeVersion")
        // Restores its own fields first and then defers to the base class, the reverse of the
        // order in save.
        super.restore(target, state)
    }

    override fun save(target: T, state: Bundle) {
        super.save(target, state)
        // The keys must match those in restore exactly; a mismatch silently restores null.
        H.putParcelable(state, "watchKey", target.watchKey)
        H.putSerializable(state, "configurationType", target.configurationType)
        H.putString(state, "compatibilityModeVersion", target.compatibilityModeVersion)
    }
}
