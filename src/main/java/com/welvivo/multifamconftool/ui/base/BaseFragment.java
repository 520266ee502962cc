/*
 * Base fragment that restores and saves its Icepick-annotated state, keeps at most one
 * ProgressDialog, and shows fixed error dialogs and a progress screen. The show methods all lead
 * into showProgressDialog, which replaces any current dialog. The update methods then change the
 * message, progress or window feature of that same dialog, and hideProgressDialog dismisses it.
 * The update methods read the field without a null check, so a show call must come first.
 */
package com.welvivo.multifamconftool.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.AndroidRuntimeException;
import android.view.Window;

import androidx.core.text.HtmlCompat;

import com.welvivo.multifamconftool.R;
import com.welvivo.multifamconftool.ui.dialog.YaleDialogFragment;
import com.welvivo.multifamconftool.ui.setup.ProgressFragment;

import icepick.Icepick;

import timber.log.Timber;

/**
 * A base Fragment to aid in the removal of boilerplate code that would otherwise be in every single fragment.
 */
public abstract class BaseFragment extends RxFragment {
    /**
     * Log tag used by every progress-dialog message in this class.
     */
    private final String PDTAG = "FragProgDialog";
    protected ProgressDialog fragmentProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the fields written by the matching call in onSaveInstanceState.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    protected ProgressDialog getFragmentProgressDialog() {
        return fragmentProgressDialog;
    }

    protected void setFragmentProgressDialog(final ProgressDialog fragmentProgressDialog) {
        this.fragmentProgressDialog = fragmentProgressDialog;
    }

    /**
     * Hides a loading dialog fragment if one is displayed.
     */
    protected void hideProgressDialog() {
        // Does nothing when no dialog exists or it is already hidden, so repeated calls have no
        // effect.
        if (null != fragmentProgressDialog && fragmentProgressDialog.isShowing()) {
            try {
                Timber.tag(PDTAG).d("Dismissing progress dialog");
                fragmentProgressDialog.dismiss();
            } catch (Exception e) {
                Timber.tag(PDTAG).w(e);
            }
        }
    }

    /**
     * Sets message and progress first, then asks for a window feature. A refused feature request
     * raises AndroidRuntimeException, which is logged, so the message and progress updates still
     * stand.
     */
    protected void updateProgressDialog(final String message, final int feature, final int progress) {
        updateProgressDialog(message, progress);
        try {
            getFragmentProgressDialog().requestWindowFeature(feature);
        } catch (AndroidRuntimeException e) {
            Timber.tag(PDTAG).w(e);
        }
    }

    /**
     * Progress is measured against the dialog's maximum, which this class leaves at the
     * ProgressBar default of 100, so 50 shows a half-full bar.
     */
    protected void updateProgressDialog(final String message, final int progress) {
        updateProgressDialog(message);
        getFragmentProgressDialog().setProgress(progress);
    }

    protected void updateProgressDialog(final String message) {
        getFragmentProgressDialog().setMessage(message);
    }

    protected void showDeterminateProgressDialog(final String message) {
        showDeterminateProgressDialog(message, false);
    }

    protected void showDeterminateProgressDialog(final String message, final boolean cancelable) {
        showDeterminateProgressDialog(message, cancelable, 0);
    }

    /**
     * Builds a horizontal-bar dialog, then sets its starting progress. The one- and two-argument
     * forms pass not cancelable and a progress of 0.
     */
    protected void showDeterminateProgressDialog(final String message, final boolean cancelable, final int progress) {
        showProgressDialog(message, Window.FEATURE_PROGRESS, ProgressDialog.STYLE_HORIZONTAL, cancelable);
        getFragmentProgressDialog().setProgress(progress);
    }

    protected void showIndeterminateProgressDialog(final String message) {
        showIndeterminateProgressDialog(message, false);
    }

    /**
     * Uses the spinner style with the indeterminate feature, so no progress value applies.
     */
    protected void showIndeterminateProgressDialog(final String message, final boolean cancelable) {
        showProgressDialog(message, Window.FEATURE_INDETERMINATE_PROGRESS, ProgressDialog.STYLE_SPINNER, cancelable);
    }

    /**
     * Displays a loading dialog fragment.
     *
     * @param message               to display in the loading window.
     * @param progressDialogFeature the progress dialog feature.
     * @param progressDialogType    the progress dialog type.
     * @param cancelable            Whether this dialog is cancelable.
     */
    protected void showProgressDialog(final String message, final int progressDialogFeature, final int progressDialogType, final boolean cancelable) {
        // Any earlier dialog is dismissed and dropped first, so a second show replaces the first
        // dialog instead of stacking on it.
        if (getFragmentProgressDialog() != null) {
            hideProgressDialog();
            setFragmentProgressDialog(null);
        }
        Timber.tag(PDTAG).d("Displaying progress dialog.");
        // Uses the hosting activity as context, so the fragment must be attached when this runs.
        setFragmentProgressDialog(new ProgressDialog(getActivity()));
        getFragmentProgressDialog().setCancelable(cancelable);
        // The feature is requested before show, because a dialog window accepts feature requests
        // only before its content is set.
        getFragmentProgressDialog().requestWindowFeature(progressDialogFeature);
        getFragmentProgressDialog().setProgressStyle(progressDialogType);
        getFragmentProgressDialog().setMessage(message);
        getFragmentProgressDialog().show();
        Timber.tag(PDTAG).d("Showing progress dialog.");
    }

    /**
     * Non-cancelable error dialog, so Back and outside touches do nothing and OK is the only exit.
     * OK dismisses the dialog and pops this fragment's child back stack. The message joins two
     * strings with two HTML line breaks, which HtmlCompat renders.
     */
    protected void showLockConnectionErrorDialog() {
        final YaleDialogFragment dialog = new YaleDialogFragment();
        dialog.setTitle(getString(R.string.operation_failed));
        dialog.setMessageText(HtmlCompat.fromHtml(getString(R.string.lock_connection_error) + "<br><br>" + getString(R.string.contact_customer_service), HtmlCompat.FROM_HTML_MODE_COMPACT));
        dialog.setPositiveButton(getString(R.string.okay), view -> {
            dialog.dismiss();
            getChildFragmentManager().popBackStack();
        });
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager(), "fragment_dialog");
    }

    /**
     * Same flow as the lock error dialog, with a single message string.
     */
    protected void showCredentialIssuanceErrorDialog() {
        final YaleDialogFragment dialog = new YaleDialogFragment();
        dialog.setTitle(getString(R.string.operation_failed));
        dialog.setMessageText(HtmlCompat.fromHtml(getString(R.string.error_retrieving_credential), HtmlCompat.FROM_HTML_MODE_COMPACT));
        dialog.setPositiveButton(getString(R.string.okay), view -> {
            dialog.dismiss();
            getChildFragmentManager().popBackStack();
        });
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager(), "fragment_dialog");
    }

    /**
     * Same flow again for the preparation error. All three dialogs use the "fragment_dialog" tag
     * in the child fragment manager.
     */
    protected void showCredentialPreparationErrorDialog() {
        final YaleDialogFragment dialog = new YaleDialogFragment();
        dialog.setTitle(getString(R.string.operation_failed));
        dialog.setMessageText(HtmlCompat.fromHtml(getString(R.string.error_preparing_credential), HtmlCompat.FROM_HTML_MODE_COMPACT));
        dialog.setPositiveButton(getString(R.string.okay), view -> {
            dialog.dismiss();
            getChildFragmentManager().popBackStack();
        });
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager(), "fragment_dialog");
    }

    /**
     * Uses the activity's fragment manager, not the child one. It swaps the fragment_content
     * container for a new progress fragment and records it on the back stack under
     * "fragment_progress", so Back restores the previous fragment.
     */
    protected void showProgressFragment() {
        final ProgressFragment progressFragment = ProgressFragment.newInstance();
        requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_content, progressFragment, "fragment_progress")
                .addToBackStack("fragment_progress")
                .commit();
    }
}
