/*
 * ButterKnife binding for DevFragment that binds no fields, only three click views. They call
 * onRevokeAllCredentialsClicked, onFindAllCredentials and onRefreshLoginClicked, each through a
 * debouncing listener. unbind clears all three listeners and the stored views.
 */
package com.welvivo.multifamconftool.ui.dev;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivo.multifamconftool.R;

public final class DevFragment_ViewBinding implements Unbinder {
    /**
     * Used only to detect a repeated unbind; this binding never writes to the fragment's fields.
     */
    private DevFragment target;
    private View seosAction12View;
    private View action15View;
    private View action17View;

    public DevFragment_ViewBinding(final DevFragment target, final View source) {
        this.target = target;
        (seosAction12View = Utils.findRequiredView(source, R.id.dev_seos_action_12, "method 'onRevokeAllCredentialsClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // Each lookup throws if its id is missing from the fragment's view, so all three views
            // must stay in the layout.
            @Override
            public void doClick(final View p0) {
                target.onRevokeAllCredentialsClicked();
            }
        });
        (action15View = Utils.findRequiredView(source, R.id.dev_action_15, "method 'onFindAllCredentials'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onFindAllCredentials();
            }
        });
        (action17View = Utils.findRequiredView(source, R.id.dev_action_17, "method 'onRefreshLoginClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onRefreshLoginClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so a second call throws instead of touching
        // views that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            seosAction12View.setOnClickListener(null);
            seosAction12View = null;
            action15View.setOnClickListener(null);
            action15View = null;
            action17View.setOnClickListener(null);
            action17View = null;
        }
    }
}
