/*
 * ButterKnife binding for AppSettingsActivity. The constructor looks up the five timeout EditTexts
 * and the save button under a root view and assigns or wires them, and unbind reverses all of it.
 * Binding from the activity alone uses its window's decor view as the root, so the layout must
 * already be set.
 */
package com.welvivo.multifamconftool.ui.dev;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivo.multifamconftool.R;

public class AppSettingsActivity_ViewBinding implements Unbinder {
    private AppSettingsActivity target;
    private View saveButton;

    public AppSettingsActivity_ViewBinding(final AppSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AppSettingsActivity_ViewBinding(final AppSettingsActivity target, final View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not an EditText, so a layout
        // mismatch shows up at bind time.
        target.mIdleTimeoutEditText = Utils.findRequiredViewAsType(source, R.id.dev_idle_timeout, "field 'mIdleTimeoutEditText'", EditText.class);
        target.mConnectionTimeoutEditText = Utils.findRequiredViewAsType(source, R.id.dev_connection_timeout, "field 'mConnectionTimeoutEditText'", EditText.class);
        target.mDisconnectionTimeoutEditText = Utils.findRequiredViewAsType(source, R.id.dev_disconnection_timeout, "field 'mDisconnectionTimeoutEditText'", EditText.class);
        target.mApduFragmentTimeoutEditText = Utils.findRequiredViewAsType(source, R.id.dev_apdu_fragment_timeout, "field 'mApduFragmentTimeoutEditText'", EditText.class);
        target.mApduTimeoutEditText = Utils.findRequiredViewAsType(source, R.id.dev_apdu_timeout, "field 'mApduTimeoutEditText'", EditText.class);
        (saveButton = Utils.findRequiredView(source, R.id.save_button, "method 'onSaveButtonClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // The debouncing listener collapses rapid repeated taps into one onSaveButtonClicked
            // call.
            @Override
            public void doClick(final View p0) {
                target.onSaveButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        final AppSettingsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mIdleTimeoutEditText = null;
            target.mConnectionTimeoutEditText = null;
            target.mDisconnectionTimeoutEditText = null;
            target.mApduFragmentTimeoutEditText = null;
            target.mApduTimeoutEditText = null;
            // The listener is removed so the button no longer calls into the released activity.
            saveButton.setOnClickListener(null);
            saveButton = null;
        }
    }
}
