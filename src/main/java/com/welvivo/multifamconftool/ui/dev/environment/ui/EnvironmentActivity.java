/*
 * Developer screen for switching the app's backend environment. onCreate shows the active
 * environment and fills a spinner with the available ones. Picking a standard entry enables Apply
 * when its name differs from the stored one; picking the custom entry shows editable rows whose
 * Set button goes through CustomEnvironmentPresenterImpl. Both paths lead to a confirmation
 * dialog, after which the new name is stored, the login is cleared, the mobile keys endpoint is
 * unregistered, the database is cleared and the process restarts. Spinner positions are mapped
 * back to environments by index into Environment.getAvailableEnvironments, so that list's order
 * must stay stable.
 */
package com.welvivo.multifamconftool.ui.dev.environment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.metova.slim.annotation.Layout;
import com.welvivo.multifamconftool.R;
import com.welvivo.multifamconftool.environment.Environment;
import com.welvivo.multifamconftool.manager.Schedulers;
import com.welvivo.multifamconftool.service.auth.AuthenticationStatusController;
import com.welvivo.multifamconftool.storage.DatabaseService;
import com.welvivo.multifamconftool.ui.base.BaseActivity;
import com.welvivo.multifamconftool.ui.dev.environment.interfaces.CustomEnvironmentInterfaces;
import com.welvivo.multifamconftool.ui.dev.environment.presenter.CustomEnvironmentPresenterImpl;
import com.welvivo.multifamconftool.ui.dialog.YaleDialogFragment;
import com.welvivo.multifamconftool.util.Preferences;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableSource;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

@Layout(R.layout.activity_change_environment)
public class EnvironmentActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, CustomEnvironmentInterfaces.CustomEnvironmentView {

    @BindView(R.id.textview_environment_name) TextView mNameTextView;
    @BindView(R.id.textview_environment_auth_url) TextView mAuthUrlTextView;
    @BindView(R.id.textview_environment_config_url) TextView mConfigUrlTextView;
    @BindView(R.id.textview_environment_ota_service_url) TextView mOtaServiceUrlTextView;
    @BindView(R.id.spinner_environments) Spinner mEnvironmentsSpinner;
    @BindView(R.id.editText_environment_auth_url) EditText mEnvironmentAuthUrlEditText;
    @BindView(R.id.editText_environment_config_url) EditText mEnvironmentConfigUrlEditText;
    @BindView(R.id.textview_environment_client_id) TextView mClientIdTextView;
    @BindView(R.id.editText_environment_client_it) EditText mClientIdEditText;
    @BindView(R.id.editText_environment_ota_service_url) EditText mEnvironmentOtaServiceUrlEditText;
    @BindView(R.id.custom_environment_set_button) Button mCustomEnvironmentSetButton;
    @BindView(R.id.button_apply_environment) Button mApplyEnvironmentButton;

    /**
     * Rows for editing custom values, including the Set button; they are shown only while the
     * custom entry is selected.
     */
    @BindViews({R.id.row_environment_auth_url, R.id.row_environment_config_url, R.id.row_client_id, R.id.row_ota_service_url, R.id.custom_environment_set_button})
    List<View> mCustomEnvironmentViews;

    /**
     * Read-only value labels for a standard environment. The name label is not in this list, so it
     * stays visible in both modes.
     */
    @BindViews({R.id.textview_environment_auth_url, R.id.textview_environment_config_url, R.id.textview_environment_client_id, R.id.textview_environment_ota_service_url})
    List<View> mStandardEnvironmentViews;

    private CustomEnvironmentInterfaces.CustomEnvironmentPresenter mCustomEnvironmentPresenter;

    /**
     * Resolved from Koin when the activity object is constructed, before onCreate runs;
     * environment is the one active in this process.
     */
    private final Preferences preferences = KoinJavaComponent.get(Preferences.class);
    private final Environment environment = KoinJavaComponent.get(Environment.class);
    private final MobileKeysApi mobileKeysApi = KoinJavaComponent.get(MobileKeysApi.class);
    private final DatabaseService databaseService = KoinJavaComponent.get(DatabaseService.class);
    private final AuthenticationStatusController authenticationStatusController = KoinJavaComponent.get(AuthenticationStatusController.class);

    public static Intent buildIntent(final Context context) {
        return new Intent(context, EnvironmentActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because every view field used below is null until then.
        ButterKnife.bind(this);
        mCustomEnvironmentPresenter = new CustomEnvironmentPresenterImpl(preferences, this);
        mNameTextView.setText(environment.getName());
        mAuthUrlTextView.setText(environment.getAuthUrl());
        mConfigUrlTextView.setText(environment.getConfigUrl());
        mClientIdTextView.setText(environment.getAuthClientId());
        mOtaServiceUrlTextView.setText(environment.getOtaServiceUrl());
        // Adapter entries are names in the same order as getAvailableEnvironments, so a spinner
        // position is also an index into that list.
        List<Environment> environments = Environment.getAvailableEnvironments(this);
        List<String> data = new ArrayList<>();
        for (Environment env : environments)
            data.add(env.getName());
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, data);
        mEnvironmentsSpinner.setAdapter(adapter);
        // indexOf gives -1 when the active environment is not in the list. If it is also the
        // custom one, the last list entry is taken as its slot and selected, and its input rows
        // are filled from the stored custom values.
        int currentEnvironmentIndex = Environment.getAvailableEnvironments(this).indexOf(environment);
        if (currentEnvironmentIndex == -1 && mCustomEnvironmentPresenter.isCustomEnvironment(environment)) {
            currentEnvironmentIndex = Environment.getAvailableEnvironments(this).size() - 1;
            setupViewsForCustomEnvironmentInput(environments.get(currentEnvironmentIndex));
        }
        // The listener is attached only after this initial selection, and Apply starts disabled
        // until the user picks an entry.
        mEnvironmentsSpinner.setSelection(currentEnvironmentIndex,false);
        mEnvironmentsSpinner.setOnItemSelectedListener(this);
        mApplyEnvironmentButton.setEnabled(false);
    }

    @OnClick(R.id.button_apply_environment)
    public void activateNewEnvironment() {
        // Looks up the chosen environment by spinner position and asks for confirmation; nothing
        // changes until the dialog's OK.
        Environment newEnvironment = Environment.getAvailableEnvironments(this).get(mEnvironmentsSpinner.getSelectedItemPosition());
        showRestartDialog(newEnvironment);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Environment newEnvironment = Environment.getAvailableEnvironments(this).get(position);
        Timber.d("Selected environment '%s'.", newEnvironment.getName());
        // For the custom entry Apply stays disabled, and the Set button is the only way forward.
        // For a standard entry Apply is enabled only when its name differs from the stored
        // environment name, so re-selecting the current one offers nothing to apply.
        if (mCustomEnvironmentPresenter.isCustomEnvironment(newEnvironment)) {
            mApplyEnvironmentButton.setEnabled(false);
            setupViewsForCustomEnvironmentInput(newEnvironment);
        } else {
            hideViewsForCustomEnvironment();
            mApplyEnvironmentButton.setEnabled(!newEnvironment.getName().equals(preferences.getEnvironmentName()));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * OK dismisses the dialog before starting the switch. Cancel and back only dismiss it and
     * leave preferences untouched.
     */
    private void showRestartDialog(Environment newEnvironment) {
        YaleDialogFragment dialogFragment = new YaleDialogFragment();
        dialogFragment.setTitle("Change Environment");
        dialogFragment.setMessageText("This will REMOVE the current endpoint and restart the app in the new environment.");
        dialogFragment.setPositiveButton(getString(R.string.okay), v -> {
            dialogFragment.dismiss();
            uninstallEndpointAndRestart(newEnvironment);
        });
        dialogFragment.setNegativeButton(getString(R.string.cancel), v -> dialogFragment.dismiss());
        dialogFragment.setCancelable(true);
        dialogFragment.show(getSupportFragmentManager(), "fragment_dialog");
    }

    private void uninstallEndpointAndRestart(Environment newEnvironment) {
        // The name is stored first so the restarted process picks it up, and it stays stored even
        // if later steps fail. The spinner and both buttons are disabled so the switch cannot be
        // started twice. The login is cleared before the endpoint work begins.
        preferences.setEnvironmentName(newEnvironment.getName());
        Timber.d("New environment name saved to prefs: %s", newEnvironment.getName());
        mEnvironmentsSpinner.setEnabled(false);
        mApplyEnvironmentButton.setEnabled(false);
        mCustomEnvironmentSetButton.setEnabled(false);

        authenticationStatusController.clearLogin();

        // The order is: unregister the endpoint, then clear the database (awaited), then restart. If
        // unregistering fails, the chain shows a dialog on the main thread instead of restarting.
        getUninstallEndpointCompletable()
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .subscribeOn(Schedulers.uiScheduler())
                .andThen(Completable.fromAction(() -> BuildersKt.runBlocking(Dispatchers.getIO(), (coroutineScope, continuation) -> databaseService.clearData(continuation))))
                .andThen((CompletableSource) observer -> ProcessPhoenix.triggerRebirth(this))
                .observeOn(Schedulers.uiScheduler())
                .doOnError(error -> {
                    // Every error in the chain, including one from clearing the database, ends up
                    // here on the UI scheduler, so the dialog can be shown and the restart is
                    // skipped. onErrorComplete then turns the error into completion, so the bare
                    // subscribe has no unhandled error.
                    Timber.e(error, "Failed to uninstall endpoint.");
                    YaleDialogFragment dialogFragment = new YaleDialogFragment();
                    dialogFragment.setTitle("Failed to remove endpoint");
                    dialogFragment.setMessageText("Endpoint cleanup failed. It may be necessary to clear app data or re-install now.");
                    dialogFragment.setPositiveButton(getString(R.string.okay), v -> {
                        dialogFragment.dismiss();
                    });
                    dialogFragment.show(getSupportFragmentManager(), "fragment_dialog");
                })
                .onErrorComplete()
                .subscribe();
    }

    private void setupViewsForCustomEnvironmentInput(Environment customEnvironment) {

        // Shows the custom input rows and hides the standard labels. It then fills both the hidden
        // labels and the edit fields from stored custom values, so the fields open with the last
        // saved entries.
        ViewCollections.run(mCustomEnvironmentViews, (view, index) -> view.setVisibility(View.VISIBLE));
        ViewCollections.run(mStandardEnvironmentViews, (view, index) -> view.setVisibility(View.GONE));

        mNameTextView.setText(customEnvironment.getName());
        mAuthUrlTextView.setText(preferences.getCustomEnvironmentAuthUrl());
        mEnvironmentAuthUrlEditText.setText(preferences.getCustomEnvironmentAuthUrl());
        mClientIdTextView.setText(preferences.getCustomEnvironmentClientId());
        mClientIdEditText.setText(preferences.getCustomEnvironmentClientId());
        mConfigUrlTextView.setText(preferences.getCustomEnvironmentConfigUrl());
        mEnvironmentConfigUrlEditText.setText(preferences.getCustomEnvironmentConfigUrl());
        mOtaServiceUrlTextView.setText(preferences.getCustomEnvironmentOtaServiceUrl());
        mEnvironmentOtaServiceUrlEditText.setText(preferences.getCustomEnvironmentOtaServiceUrl());

        // Each call replaces the Set listener. The listener reads the four fields at click time
        // and hands the captured environment to the presenter, which answers with
        // savedEnvironmentDetails or errorSavingEnvironmentDetails.
        mCustomEnvironmentSetButton.setOnClickListener(view -> {
            String authUrl = mEnvironmentAuthUrlEditText.getText().toString();
            String configUrl = mEnvironmentConfigUrlEditText.getText().toString();
            String otaServiceUrl = mEnvironmentOtaServiceUrlEditText.getText().toString();
            String clientId = mClientIdEditText.getText().toString();
            mCustomEnvironmentPresenter.saveCustomEnvironment(customEnvironment, authUrl, configUrl, otaServiceUrl, clientId);
        });
    }

    private void hideViewsForCustomEnvironment() {
        ViewCollections.run(mCustomEnvironmentViews, (view, index) -> view.setVisibility(View.GONE));
        ViewCollections.run(mStandardEnvironmentViews, (view, index) -> view.setVisibility(View.VISIBLE));
    }

    @Override
    public void savedEnvironmentDetails(Environment customEnvironment) {
        // Called by the presenter after the custom values are stored; confirming restarts the app
        // with this environment's name saved.
        showRestartDialog(customEnvironment);
    }

    @Override
    public void errorSavingEnvironmentDetails(String message) {
        // Shows the presenter's validation message and leaves the screen as it was, so the user
        // can correct the fields.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Get the completable for endpoint unregistration
     *
     * @return the completable
     */
    private Completable getUninstallEndpointCompletable() {
        final MobileKeys mobileKeys = mobileKeysApi.getMobileKeys();
        try {
            // Unregistering happens only when setup is complete. It runs on subscription, and its
            // callback decides success or failure. With no completed setup, or if the check throws
            // MobileKeysException, a completed Completable is returned so the chain moves straight
            // to clearing data and restarting.
            if (mobileKeys.isEndpointSetupComplete()) {
                return Completable.create(emitter ->
                        mobileKeys.unregisterEndpoint(new EmittingEndpointCallback(emitter)));
            } else
                return Completable.complete();
        } catch (final MobileKeysException e) {
            return Completable.complete();
        }
    }

    /**
     * Adapts the MobileKeys callback to an RxJava emitter. Completion lets the chain continue, and
     * failure sends the exception to the error handler in uninstallEndpointAndRestart.
     */
    private static class EmittingEndpointCallback implements MobileKeysCallback {

        private final CompletableEmitter emitter;

        public EmittingEndpointCallback(final CompletableEmitter emitter) {
            this.emitter = emitter;
        }

        @Override
        public void handleMobileKeysTransactionCompleted() {
            emitter.onComplete();
        }

        @Override
        public void handleMobileKeysTransactionFailed(final MobileKeysException e) {
            emitter.onError(e);
        }
    }
}
