/*
 * Copies the activity's lockSettings parcelable into the saved-state Bundle on save and reads it
 * back on restore, under the key "lockSettings" combined with the class-name prefix given to the
 * helper. Superclass state is written before the field and restored after it.
 */
package com.welvivo.multifamconftool.ui.lock;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

// Saves and restores LockSettingsActivity.lockSettings; Icepick finds this class by name
public class LockSettingsActivity$$Icepick<T extends LockSettingsActivity> extends Injector.Object<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final Injector.Helper H = new Injector.Helper(
            "com.welvivo.multifamconftool.ui.lock.LockSettingsActivity$$Icepick.", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        // A null bundle means nothing was saved, so lockSettings is left untouched.
        if (state == null) {
            return;
        }
        target.lockSettings = H.getParcelable(state, "lockSettings");
        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        H.putParcelable(state, "lockSettings", target.lockSettings);
    }
}
