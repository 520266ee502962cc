/*
 * Settings screen for five reader connection timeouts. On first creation it fills the fields from
 * the reader connection parameters stored in preferences. On save it checks all five strings,
 * builds a new parameter object and writes it back. Invalid input leaves the stored values
 * unchanged and shows an error toast.
 */
package com.welvivo.multifamconftool.ui.dev;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.assaabloy.mobilekeys.api.ble.ReaderConnectionParams;
import com.metova.slim.annotation.Layout;
import com.welvivo.multifamconftool.R;
import com.welvivo.multifamconftool.ui.base.BaseActivity;
import com.welvivo.multifamconftool.util.FieldValidationUtils;
import com.welvivo.multifamconftool.util.Preferences;
import com.welvivo.multifamconftool.util.ToastUtils;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

@Layout(R.layout.activity_app_settings)
public class AppSettingsActivity extends BaseActivity {
    /**
     * Resolved from Koin in the constructor; it supplies the timeout values and also stores them.
     */
    private final Preferences mPreferences;
    @BindView(R.id.dev_idle_timeout)
    EditText mIdleTimeoutEditText;
    @BindView(R.id.dev_connection_timeout)
    EditText mConnectionTimeoutEditText;
    @BindView(R.id.dev_disconnection_timeout)
    EditText mDisconnectionTimeoutEditText;
    @BindView(R.id.dev_apdu_fragment_timeout)
    EditText mApduFragmentTimeoutEditText;
    @BindView(R.id.dev_apdu_timeout)
    EditText mApduTimeoutEditText;

    public AppSettingsActivity() {
        mPreferences = KoinJavaComponent.get(Preferences.class);
    }

    /**
     * Intent for starting this screen, with no extras.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, AppSettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the five fields and the save click; the views must be bound before the fields are
        // read below.
        ButterKnife.bind(this);
        // Filled only on first creation, because after recreation the EditTexts restore the user's
        // unsaved text themselves and this would overwrite it.
        if (savedInstanceState == null) {
            ReaderConnectionParams params = mPreferences.getDevReaderConnectionParams();
            mIdleTimeoutEditText.setText(String.valueOf(params.getIdleTimeout()));
            mConnectionTimeoutEditText.setText(String.valueOf(params.getConnectionTimeout()));
            mDisconnectionTimeoutEditText.setText(String.valueOf(params.getDisconnectionTimeout()));
            mApduFragmentTimeoutEditText.setText(String.valueOf(params.getApduFragmentTimeout()));
            mApduTimeoutEditText.setText(String.valueOf(params.getApduTimeout()));
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.app_settings);
    }

    @OnClick(R.id.save_button)
    public void onSaveButtonClicked() {
        Timber.v("onSaveButtonClicked");

        final String idleTimeoutString = mIdleTimeoutEditText.getText().toString();
        final String connectionTimeoutString = mConnectionTimeoutEditText.getText().toString();
        final String disconnectionTimeoutString = mDisconnectionTimeoutEditText.getText().toString();
        final String apduFragmentTimeoutString = mApduFragmentTimeoutEditText.getText().toString();
        final String apduTimeoutString = mApduTimeoutEditText.getText().toString();

        // All five strings must pass. && stops at the first invalid one, and nothing is saved
        // unless every one passes.
        if (FieldValidationUtils.isTimeoutValid(idleTimeoutString) && FieldValidationUtils.isTimeoutValid(connectionTimeoutString) && FieldValidationUtils.isTimeoutValid(disconnectionTimeoutString) && FieldValidationUtils.isTimeoutValid(apduFragmentTimeoutString) && FieldValidationUtils.isTimeoutValid(apduTimeoutString)) {
            ReaderConnectionParams params = new ReaderConnectionParams();
            // parseInt relies on isTimeoutValid having accepted only integer text; any other
            // string would throw NumberFormatException here.
            params.setIdleTimeout(Integer.parseInt(idleTimeoutString));
            params.setConnectionTimeout(Integer.parseInt(connectionTimeoutString));
            params.setDisconnectionTimeout(Integer.parseInt(disconnectionTimeoutString));
            params.setApduFragmentTimeout(Integer.parseInt(apduFragmentTimeoutString));
            params.setApduTimeout(Integer.parseInt(apduTimeoutString));

            // Writes the new timeouts back through the same preferences object they were read
            // from.
            mPreferences.setDevReaderConnectionParams(params);
            ToastUtils.showToast(this, "Settings saved successfully.");
        } else {
            // The toast text states the accepted range; the check itself is in isTimeoutValid.
            ToastUtils.showToast(this, "Timeout values must be 0-60000.");
        }
    }
}
