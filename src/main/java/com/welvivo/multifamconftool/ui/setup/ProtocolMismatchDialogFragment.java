/*
 * Failure dialog reporting a protocol version mismatch between an expected version and the version
 * in a response. newInstance puts both version strings in the arguments bundle and passes the two
 * callbacks through the private constructor. The annotated fields use the same keys. When
 * SetupProtocols reports the response version as supported, the message gains a compatibility-mode
 * note and a Retry button; otherwise only Cancel is offered. Back press and outside taps cannot
 * close it.
 */
package com.welvivo.multifamconftool.ui.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.metova.slim.annotation.Extra;
import com.welvivo.multifamconftool.R;
import com.welvivo.multifamconftool.seos.SetupProtocols;
import com.welvivo.multifamconftool.ui.dialog.YaleDialogFragment;

public class ProtocolMismatchDialogFragment extends YaleDialogFragment {

    private static final String EXTRA_EXPECTED_VERSION = "expected_version";
    private static final String EXTRA_RESPONSE_VERSION = "response_version";

    /**
     * Uses the same key that newInstance writes into the arguments.
     */
    @Extra(EXTRA_EXPECTED_VERSION)
    String expectedVersion;

    @Extra(EXTRA_RESPONSE_VERSION)
    String responseVersion;

    /**
     * Callbacks are held only in fields, not in the arguments, so an instance the system recreates
     * through the no-arg constructor has both null.
     */
    private final Runnable positiveCallback;
    private final Runnable negativeCallback;

    public static ProtocolMismatchDialogFragment newInstance(final String expectedVersion, final String responseVersion,
                                                             final Runnable positiveCallback,
                                                             final Runnable negativeCallback) {
        final Bundle argument = new Bundle();
        argument.putString(EXTRA_EXPECTED_VERSION, expectedVersion);
        argument.putString(EXTRA_RESPONSE_VERSION, responseVersion);
        final ProtocolMismatchDialogFragment protocolMismatchDialogFragment = new ProtocolMismatchDialogFragment(positiveCallback, negativeCallback);
        protocolMismatchDialogFragment.setArguments(argument);
        return protocolMismatchDialogFragment;
    }

    /**
     * Variant with no Cancel action; Cancel then only dismisses.
     */
    public static ProtocolMismatchDialogFragment newInstance(final String expectedVersion, final String responseVersion,
                                                             final Runnable positiveCallback) {
        return newInstance(expectedVersion, responseVersion, positiveCallback, null);
    }

    /**
     * Used when the system recreates the fragment; both callbacks end up null.
     */
    public ProtocolMismatchDialogFragment() {
        this(null, null);
    }

    private ProtocolMismatchDialogFragment(final Runnable positiveCallback, final Runnable negativeCallback) {
        this.positiveCallback = positiveCallback;
        this.negativeCallback = negativeCallback;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setTitle(getString(R.string.operation_failed));

        // The placeholders are filled with the response version first and the expected version
        // second; the two newlines separate the optional compatibility note.
        String message = getString(R.string.protocol_mismatch, responseVersion, expectedVersion) + "\n\n";

        // The positive callback can be reached only on this branch; for an unsupported response
        // version the dialog shows Cancel alone, and the message ends with the blank line.
        if (SetupProtocols.isProtocolSupported(responseVersion)) {
            message += getString(R.string.compatibility_mode_message);
            setPositiveButton(getString(R.string.retry), view -> {
                dismiss();
                if (positiveCallback != null) {
                    positiveCallback.run();
                }
            });
        }

        setMessageText(message);

        setNegativeButton(getString(R.string.cancel), view -> {
            dismiss();
            if (negativeCallback != null) {
                negativeCallback.run();
            }
        });

        // Forces a choice between the buttons shown; when the version is unsupported, that choice
        // is Cancel alone.
        setCancelable(false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
