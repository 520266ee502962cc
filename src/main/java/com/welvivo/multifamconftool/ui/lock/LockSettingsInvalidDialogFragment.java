/*
 * Error dialog listing why lock settings were rejected, with one OK button that dismisses it.
 * newInstance copies the error strings into an ArrayList in the arguments bundle, and onCreateView
 * reads them back to build the message. A null list leaves the key out, which gives a message with
 * just the heading.
 */
package com.welvivo.multifamconftool.ui.lock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvivo.multifamconftool.R;
import com.welvivo.multifamconftool.ui.dialog.YaleDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class LockSettingsInvalidDialogFragment extends YaleDialogFragment {
    public static final String ARG_ERRORS = "argument_errors";

    public static LockSettingsInvalidDialogFragment newInstance(List<String> errors) {
        final Bundle argument = new Bundle();
        // putStringArrayList takes an ArrayList, hence the copy from the generic List.
        if (errors != null) {
            ArrayList<String> arrayList = new ArrayList<>(errors);
            argument.putStringArrayList(ARG_ERRORS, arrayList);
        }
        final LockSettingsInvalidDialogFragment lockSettingsInvalidDialogFragment = new LockSettingsInvalidDialogFragment();
        lockSettingsInvalidDialogFragment.setArguments(argument);
        return lockSettingsInvalidDialogFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setTitle(getString(R.string.lock_settings));

        // Errors ["A", "B"] give the heading, a blank line, then A and B on separate lines; with
        // no errors the text is the heading plus one newline.
        final StringBuilder stringBuilder = new StringBuilder(getString(R.string.lock_settings_invalid));
        stringBuilder.append("\n");

        // Null when newInstance received a null list.
        final List<String> errors = getArguments().getStringArrayList(ARG_ERRORS);
        if (errors != null) {
            for (String error : errors) {
                stringBuilder.append("\n");
                stringBuilder.append(error);
            }
        }

        setMessageText(stringBuilder.toString());
        setPositiveButton(getString(R.string.okay), view -> {
            dismiss();
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
