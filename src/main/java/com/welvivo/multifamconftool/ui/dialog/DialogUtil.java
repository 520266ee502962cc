package com.welvivo.multifamconftool.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.welvivo.multifamconftool.R;

/**
 * Static helpers that build and show YaleDialogFragment instances with a single OKAY button.
 */
public class DialogUtil {

    /**
     * Shows a dialog with a OKAY button on the bottom.
     *
     * @param context   The context of the call
     * @param fragmentManager The object to manage fragments.
     * @param title   The text on the title of the dialog
     * @param message The text in the message field of the dialog.
     * @param okayListener A listener that handles the dismissal of the dialog after the user clicks OKAY.
     */
    public static YaleDialogFragment showDialogWithOkayButton(Context context, FragmentManager fragmentManager, String title, CharSequence message, View.OnClickListener okayListener) {
        // Only one dialog tagged "fragment_dialog" is kept: an existing one is dismissed before
        // the new one is shown under the same tag.
        DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag("fragment_dialog");
        if (fragment != null) {
            fragment.dismiss();
        }

        YaleDialogFragment ydf = DialogUtil.createDialogWithOkayButton(context, title, message, okayListener);

        ydf.show(fragmentManager, "fragment_dialog");
        return ydf;
    }


    /**
     * Creates a dialog with an OKAY button without showing it.
     *
     * @param okayListener The onClickListener that should consume the OKAY button click.
     *                     If null, will set the setOnClickListener to dismiss() by default.
     * @return The created dialog
     */
    public static YaleDialogFragment createDialogWithOkayButton(Context context, String title, CharSequence message, View.OnClickListener okayListener){
        final String okay = context.getResources().getString(R.string.dialog_okay);
        YaleDialogFragment dialog = new YaleDialogFragment();
        dialog.setTitle(title);
        dialog.setMessageText(message);
        dialog.setPositiveButton(okay, okayListener);
        return dialog;
    }


    /**
     * Shows a dialog that will dismiss itself when the user clicks its
     * OKAY button.
     */
    public static DialogFragment showSelfDismissingDialog(Context context, FragmentManager fragmentManager, String title, CharSequence message){
        YaleDialogFragment dialog = createDialogWithOkayButton(context, title, message, null);
        // Overwrites the button set by createDialogWithOkayButton. The text comes from
        // R.string.okay, not R.string.dialog_okay.
        dialog.setPositiveButton(context.getString(R.string.okay), v -> dialog.dismiss());

        // Unlike showDialogWithOkayButton, an existing "fragment_dialog" is not dismissed first,
        // so two can be shown at once.
        dialog.show(fragmentManager, "fragment_dialog");
        return dialog;
    }

}
