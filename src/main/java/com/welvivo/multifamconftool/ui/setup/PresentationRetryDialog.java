/*
 * Timeout dialog that cannot be cancelled and offers Retry and Cancel. Each button dismisses the
 * dialog and then runs its own optional Runnable. The message comes from a customer-service string
 * helper applied to the setup-key-usage resource.
 */
package com.welvivo.multifamconftool.ui.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvivo.multifamconftool.R;
import com.welvivo.multifamconftool.ui.base.ResourceExtensionsKt;
import com.welvivo.multifamconftool.ui.dialog.YaleDialogFragment;

public class PresentationRetryDialog extends YaleDialogFragment {

    /**
     * Either Runnable may be null; the matching button then only dismisses.
     */
    private final Runnable positiveRunnable;
    private final Runnable negativeRunnable;

    public PresentationRetryDialog(Runnable positiveRunnable, Runnable negativeRunnable) {
        this.positiveRunnable = positiveRunnable;
        this.negativeRunnable = negativeRunnable;
    }

    /**
     * A fragment recreated by the system goes through this constructor, so both actions are lost
     * and the buttons only dismiss.
     */
    public PresentationRetryDialog() {
        this(null, null);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setTitle(getString(R.string.timeout_title));

        setMessageText(ResourceExtensionsKt.getCustomerServiceString(requireContext(), R.string.unable_to_detect_setup_key_usage));
        // Back press and outside taps cannot close it, so the user must pick one of the buttons.
        setCancelable(false);

        setPositiveButton(getString(R.string.retry), view -> {
            dismiss();
            if (positiveRunnable != null) {
                positiveRunnable.run();
            }
        });

        setNegativeButton(getString(R.string.cancel), view -> {
            dismiss();
            if (negativeRunnable != null) {
                negativeRunnable.run();
            }
        });


        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
