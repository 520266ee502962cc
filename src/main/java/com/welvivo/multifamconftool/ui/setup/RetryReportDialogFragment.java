/*
 * Lock-update failure dialog offering Retry and Cancel. Each button dismisses the dialog first and
 * then runs its optional Runnable.
 */
package com.welvivo.multifamconftool.ui.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvivo.multifamconftool.R;
import com.welvivo.multifamconftool.ui.dialog.YaleDialogFragment;

public class RetryReportDialogFragment extends YaleDialogFragment {

    /**
     * Held only in fields, so an instance the system recreates through the no-arg constructor runs
     * neither callback.
     */
    private final Runnable positiveCallback;
    private final Runnable negativeCallback;

    public RetryReportDialogFragment() {
        this(null, null);
    }

    public RetryReportDialogFragment(final Runnable positiveCallback, final Runnable negativeCallback) {
        this.positiveCallback = positiveCallback;
        this.negativeCallback = negativeCallback;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setTitle(getString(R.string.operation_failed));

        setMessageText(getString(R.string.lock_update_failed));

        setPositiveButton(getString(R.string.retry), view -> {
            // Dismissal is requested before the retry action runs, so the action starts with this
            // dialog already closing.
            dismiss();
            if (positiveCallback != null) {
                positiveCallback.run();
            }
        });

        setNegativeButton(getString(R.string.cancel), view -> {
            // With a null negative callback, Cancel only dismisses.
            dismiss();
            if (negativeCallback != null) {
                negativeCallback.run();
            }
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
