/*
 * Lock action panel that inflates the configured-lock layout; button wiring and callback dispatch
 * come from AbstractLockActionView.
 */
package com.welvivo.multifamconftool.ui.lock;

import android.content.Context;
import android.util.AttributeSet;

import com.welvivo.multifamconftool.R;

public class ConfiguredLockActionView extends AbstractLockActionView {
    public ConfiguredLockActionView(Context context) {
        super(context);
    }

    public ConfiguredLockActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfiguredLockActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ConfiguredLockActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    int getLayout() {
        // Read from the base constructor, before this class's constructor body runs, so it must
        // stay a constant lookup.
        return R.layout.lock_actions_configured;
    }
}
