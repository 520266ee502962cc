/*
 * Connects EnvironmentActivity's view fields to views in its layout by id, routes the Apply
 * button's click to activateNewEnvironment, and undoes all of it in unbind. The constructor fills
 * every field; unbind may be called only once, nulls the same fields and then drops the click
 * listener.
 */
package com.welvivo.multifamconftool.ui.dev.environment.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivo.multifamconftool.R;

public class EnvironmentActivity_ViewBinding implements Unbinder {

    private EnvironmentActivity target;
    private View applyEnvironmentButtonView;

    /**
     * Uses the activity window's decor view as the root, so every id is searched for in the whole
     * content tree.
     */
    public EnvironmentActivity_ViewBinding(EnvironmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EnvironmentActivity_ViewBinding(final EnvironmentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or the view has a different type,
        // and the quoted text names the field in that message. A layout change therefore fails
        // here at bind time rather than later with a null.
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_environment_name, "field 'mNameTextView'", TextView.class);
        target.mAuthUrlTextView = Utils.findRequiredViewAsType(source, R.id.textview_environment_auth_url, "field 'mAuthUrlTextView'", TextView.class);
        target.mConfigUrlTextView = Utils.findRequiredViewAsType(source, R.id.textview_environment_config_url, "field 'mConfigUrlTextView'", TextView.class);
        target.mOtaServiceUrlTextView = Utils.findRequiredViewAsType(source, R.id.textview_environment_ota_service_url, "field 'mOtaServiceUrlTextView'",
                TextView.class);
        target.mEnvironmentsSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_environments, "field 'mEnvironmentsSpinner'", Spinner.class);
        target.mEnvironmentAuthUrlEditText = Utils.findRequiredViewAsType(source, R.id.editText_environment_auth_url, "field 'mEnvironmentAuthUrlEditText'",
                EditText.class);
        target.mEnvironmentConfigUrlEditText = Utils.findRequiredViewAsType(source, R.id.editText_environment_config_url, "field 'mEnvironmentConfigUrlEditText'",
                EditText.class);
        target.mClientIdTextView = Utils.findRequiredViewAsType(source, R.id.textview_environment_client_id, "field 'mClientIdTextView'", TextView.class);
        target.mClientIdEditText = Utils.findRequiredViewAsType(source, R.id.editText_environment_client_it, "field 'mClientIdEditText'", EditText.class);
        target.mEnvironmentOtaServiceUrlEditText = Utils.findRequiredViewAsType(source, R.id.editText_environment_ota_service_url,
                "field 'mEnvironmentOtaServiceUrlEditText'", EditText.class);
        target.mCustomEnvironmentSetButton = Utils.findRequiredViewAsType(source, R.id.custom_environment_set_button, "field 'mCustomEnvironmentSetButton'",
                Button.class);
        // The Apply view is found once and kept in a field because it serves both the button field
        // and the click handler, and unbind needs it to remove the listener.
        applyEnvironmentButtonView = Utils.findRequiredView(source, R.id.button_apply_environment, "field 'mApplyEnvironmentButton' and method " +
                "'activateNewEnvironment'");
        target.mApplyEnvironmentButton = Utils.castView(applyEnvironmentButtonView, R.id.button_apply_environment, "field 'mApplyEnvironmentButton'", Button.class);
        // DebouncingOnClickListener limits rapid repeated taps to a single call of
        // activateNewEnvironment.
        applyEnvironmentButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.activateNewEnvironment();
            }
        });
        // List order follows the id order in the activity's BindViews annotation. Every id is
        // required, so the list holds all five views.
        target.mCustomEnvironmentViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.row_environment_auth_url, "field 'mCustomEnvironmentViews'"),
                Utils.findRequiredView(source, R.id.row_environment_config_url, "field 'mCustomEnvironmentViews'"),
                Utils.findRequiredView(source, R.id.row_client_id, "field 'mCustomEnvironmentViews'"),
                Utils.findRequiredView(source, R.id.row_ota_service_url, "field 'mCustomEnvironmentViews'"),
                Utils.findRequiredView(source, R.id.custom_environment_set_button, "field 'mCustomEnvironmentViews'"));
        // The four standard labels, collected the same way; textview_environment_name is not among
        // them.
        target.mStandardEnvironmentViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.textview_environment_auth_url, "field 'mStandardEnvironmentViews'"),
                Utils.findRequiredView(source, R.id.textview_environment_config_url, "field 'mStandardEnvironmentViews'"),
                Utils.findRequiredView(source, R.id.textview_environment_client_id, "field 'mStandardEnvironmentViews'"),
                Utils.findRequiredView(source, R.id.textview_environment_ota_service_url, "field 'mStandardEnvironmentViews'"));
    }

    @Override
    public void unbind() {
        // A local copy is taken and the field is cleared before any view field is nulled, so a
        // second unbind throws IllegalStateException instead of running again.
        EnvironmentActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mNameTextView = null;
        target.mAuthUrlTextView = null;
        target.mConfigUrlTextView = null;
        target.mOtaServiceUrlTextView = null;
        target.mEnvironmentsSpinner = null;
        target.mEnvironmentAuthUrlEditText = null;
        target.mEnvironmentConfigUrlEditText = null;
        target.mClientIdTextView = null;
        target.mClientIdEditText = null;
        target.mEnvironmentOtaServiceUrlEditText = null;
        target.mCustomEnvironmentSetButton = null;
        target.mApplyEnvironmentButton = null;
        target.mCustomEnvironmentViews = null;
        target.mStandardEnvironmentViews = null;

        // Removing the listener releases the anonymous handler, which holds the activity, from the
        // view.
        applyEnvironmentButtonView.setOnClickListener(null);
        applyEnvironmentButtonView = null;
    }

}
