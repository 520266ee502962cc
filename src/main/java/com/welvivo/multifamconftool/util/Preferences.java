/*
 * Typed wrapper over one SharedPreferences store holding session tokens, the account email, the
 * chosen environment with its custom URLs, developer BLE reader timeouts, warning flags and in-app
 * review state. Each setter opens its own editor and calls apply, which writes to disk in the
 * background while later reads see the new value at once. Getters use fixed defaults, mostly null
 * or false. Reader connection params are stored as five separate ints and rebuilt on read.
 */
package com.welvivo.multifamconftool.util;

import android.content.SharedPreferences;

import com.assaabloy.mobilekeys.api.ble.ReaderConnectionParams;
import com.welvivo.multifamconftool.seos.trigger.BleConfigurationHelper;

import javax.annotation.Nullable;

import timber.log.Timber;

public class Preferences {

    /**
     * Each constant is the stored key for one setting. Renaming a key leaves values already saved
     * under the old key unread.
     */
    private static final String PREF_AUTH_TOKEN = "auth_token";
    private static final String PREF_REFRESH_TOKEN = "refresh_token";
    private static final String PREF_EMAIL_ADDRESS = "email_address";
    private static final String PREF_ENDPOINT_TOKEN = "endpoint_token";
    private static final String PREF_SHUTDOWN_TIME = "shutdown_time";
    private static final String PREF_ENVIRONMENT_NAME = "environment_name";
    private static final String PREF_CUSTOM_ENVIRONMENT_CONFIG_URL = "custom_environment_config_url";
    private static final String PREF_CUSTOM_ENVIRONMENT_AUTH_URL = "custom_environment_auth_url";
    private static final String PREF_CUSTOM_ENVIRONMENT_CLIENT_ID = "custom_environment_client_id";
    private static final String PREF_CUSTOM_ENVIRONMENT_OTA_SERVICE_URL = "custom_environment_ota_service_url";
    private static final String PREF_LOCK_LEGACY_PROTOCOL = "lock_legacy_protocol";
    private static final String PREF_HAS_SHOWN_PHONE_NOT_COMPATIBLE_WITH_2_P_2_LOCKS_THIS_SESSION = "hasShownPhoneNotCompatibleWith2p2LocksThisSession";
    private static final String PREF_SUPPRESS_RADIO_WARNING = "suppress_radio_warning";
    private static final String APP_LAUNCH_COUNT = "app_launch_count";
    private static final String SHOULD_SHOW_IN_APP_REVIEW = "should_show_in_app_review";
    /**
     * The review prompt falls due on every 15th launch (15, 30, 45…), as long as it has not yet
     * been marked shown.
     */
    private static final int IN_APP_REVIEW_INTERVAL = 15;
    
    /**
     * The one store that every getter and setter reaches through getSharedPreferences().
     */
    private final SharedPreferences sharedPreferences;

    public Preferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Nullable
    public String getAuthToken() {
        // Null when nothing is stored; storing null with putString removes the key, so it also
        // reads back as null.
        String storedAuthToken = getSharedPreferences().getString(PREF_AUTH_TOKEN, null);
        // commons-lang3 abbreviate cuts any string longer than 6 characters to its first 3 plus
        // "...", so "abcdefgh" is logged as "abc..."; null stays null.
        Timber.v("getAuthToken: %s", org.apache.commons.lang3.StringUtils.abbreviate(storedAuthToken, 6));
        return storedAuthToken;
    }

    public void setAuthToken(String authToken) {
        Timber.v("setAuthToken: %s", org.apache.commons.lang3.StringUtils.abbreviate(authToken, 6));
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(PREF_AUTH_TOKEN, authToken);
        editor.apply();
    }

    @Nullable
    public String getRefreshToken() {
        // Unlike the auth token, the refresh token is read without logging.
        return getSharedPreferences().getString(PREF_REFRESH_TOKEN, null);
    }

    public void setRefreshToken(String refreshToken) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(PREF_REFRESH_TOKEN, refreshToken);
        editor.apply();
    }

    public String getEmailAddress() {
        return getSharedPreferences().getString(PREF_EMAIL_ADDRESS, null);
    }

    public void setEmailAddress(String emailAddress) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(PREF_EMAIL_ADDRESS, emailAddress);
        editor.apply();
    }

    public String getEndpointToken() {
        return getSharedPreferences().getString(PREF_ENDPOINT_TOKEN, null);
    }

    public void setEndpointToken(String endpointToken) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(PREF_ENDPOINT_TOKEN, endpointToken);
        editor.apply();
    }

    public int getDevShutdownTime() {
        // Returns 204 when no value has been stored.
        return getSharedPreferences().getInt(PREF_SHUTDOWN_TIME, 204);
    }

    public void setDevShutdownTime(int devShutdownTime) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(PREF_SHUTDOWN_TIME, devShutdownTime);
        editor.apply();
    }

    public String getEnvironmentName() {
        return getSharedPreferences().getString(PREF_ENVIRONMENT_NAME, null);
    }

    public void setEnvironmentName(String environmentName) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(PREF_ENVIRONMENT_NAME, environmentName);
        editor.apply();
        // The environment name is logged in full, unlike the auth token.
        Timber.d("Set environment name to '%s'", environmentName);
    }

    public String getCustomEnvironmentConfigUrl() {
        return getSharedPreferences().getString(PREF_CUSTOM_ENVIRONMENT_CONFIG_URL, null);
    }

    public void setCustomEnvironmentConfigUrl(String customConfigUrl) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(PREF_CUSTOM_ENVIRONMENT_CONFIG_URL, customConfigUrl);
        editor.apply();
        Timber.d("Set custom environment config url to '%s'", customConfigUrl);
    }
    public String getCustomEnvironmentAuthUrl() {
        return getSharedPreferences().getString(PREF_CUSTOM_ENVIRONMENT_AUTH_URL, null);
    }

    public void setCustomEnvironmentAuthUrl(String customAuthUrl) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(PREF_CUSTOM_ENVIRONMENT_AUTH_URL, customAuthUrl);
        editor.apply();
        Timber.d("Set custom environment auth url to '%s'", customAuthUrl);
    }

    public String getCustomEnvironmentClientId() {
        return getSharedPreferences().getString(PREF_CUSTOM_ENVIRONMENT_CLIENT_ID, null);
    }

    public void setCustomEnvironmentClientId(String customClientId) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(PREF_CUSTOM_ENVIRONMENT_CLIENT_ID, customClientId);
        editor.apply();
        Timber.d("Set custom environment client id to '%s'", customClientId);
    }

    public String getCustomEnvironmentOtaServiceUrl() {
        return getSharedPreferences().getString(PREF_CUSTOM_ENVIRONMENT_OTA_SERVICE_URL, null);
    }

    public void setCustomEnvironmentOtaServiceUrl(String otaServiceUrl) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(PREF_CUSTOM_ENVIRONMENT_OTA_SERVICE_URL, otaServiceUrl);
        editor.apply();
        Timber.d("Set custom environment firmware service url to '%s'", otaServiceUrl);
    }

    public boolean isLegacyLockModeEnabled() {
        // Defaults to false, so the legacy protocol is used only after it has been turned on.
        return getSharedPreferences().getBoolean(PREF_LOCK_LEGACY_PROTOCOL, false);
    }

    public void setLegacyLockModeEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(PREF_LOCK_LEGACY_PROTOCOL, enabled);
        editor.apply();
    }

    public void setDevReaderConnectionParams(ReaderConnectionParams readerConnectionParams) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // The five timeouts go under short keys ("apdu_frag", "apdu", "disconnect", "connect",
        // "idle"), which must match the keys read in getDevReaderConnectionParams.
        editor.putInt("apdu_frag", readerConnectionParams.getApduFragmentTimeout());
        editor.putInt("apdu", readerConnectionParams.getApduTimeout());
        editor.putInt("disconnect", readerConnectionParams.getDisconnectionTimeout());
        editor.putInt("connect", readerConnectionParams.getConnectionTimeout());
        editor.putInt("idle", readerConnectionParams.getIdleTimeout());
        editor.apply();
    }

    public void setRadioWarningSuppressedByUser(boolean suppressRadioWarning) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(PREF_SUPPRESS_RADIO_WARNING, suppressRadioWarning);
        editor.apply();
    }

    public boolean isRadioWarningSuppressedByUser() {
        return getSharedPreferences().getBoolean(PREF_SUPPRESS_RADIO_WARNING, false);
    }

    /**
     * Builds a new params object on each call. Each field falls back on its own to the matching
     * value in BleConfigurationHelper.READER_CONNECTION_PARAMS, so a set that is only partly
     * stored mixes stored and default values.
     */
    public ReaderConnectionParams getDevReaderConnectionParams() {
        ReaderConnectionParams readerConnectionParams = new ReaderConnectionParams();
        readerConnectionParams.setApduFragmentTimeout(getSharedPreferences().getInt("apdu_frag", BleConfigurationHelper.READER_CONNECTION_PARAMS.getApduFragmentTimeout()));
        readerConnectionParams.setApduTimeout(getSharedPreferences().getInt("apdu", BleConfigurationHelper.READER_CONNECTION_PARAMS.getApduTimeout()));
        readerConnectionParams.setDisconnectionTimeout(getSharedPreferences().getInt("disconnect", BleConfigurationHelper.READER_CONNECTION_PARAMS.getDisconnectionTimeout()));
        readerConnectionParams.setConnectionTimeout(getSharedPreferences().getInt("connect", BleConfigurationHelper.READER_CONNECTION_PARAMS.getConnectionTimeout()));
        readerConnectionParams.setIdleTimeout(getSharedPreferences().getInt("idle", BleConfigurationHelper.READER_CONNECTION_PARAMS.getIdleTimeout()));
        return readerConnectionParams;
    }

    public boolean hasShownPhoneNotCompatibleWith2p2LocksThisSession() {
        // Although the name says "this session", the flag is stored like every other value and
        // survives restarts until a caller sets it back to false.
        return getSharedPreferences().getBoolean(PREF_HAS_SHOWN_PHONE_NOT_COMPATIBLE_WITH_2_P_2_LOCKS_THIS_SESSION, false);
    }

    public void setHasShownPhoneNotCompatibleWith2p2LocksWarningThisSession(boolean hasShown) {
        getSharedPreferences().edit().putBoolean(PREF_HAS_SHOWN_PHONE_NOT_COMPATIBLE_WITH_2_P_2_LOCKS_THIS_SESSION, hasShown).apply();
    }

    public boolean shouldShowInAppReview() {
        // The count must be above 0 because 0 % 15 is also 0. Example: count 30 with the flag
        // unset gives true, count 31 gives false, and after setInAppReviewPromptShown every count
        // gives false.
        return getAppLaunchCount() > 0 && (getAppLaunchCount() % IN_APP_REVIEW_INTERVAL) == 0 && getSharedPreferences().getBoolean(SHOULD_SHOW_IN_APP_REVIEW, true);
    }

    public void setInAppReviewPromptShown() {
        // Nothing in this class sets the flag back to true, so after this call no later launch
        // shows the prompt.
        getSharedPreferences().edit().putBoolean(SHOULD_SHOW_IN_APP_REVIEW, false).apply();
    }

    public void incrementAppLaunchCount() {
        // An absent count reads as 0, so the first call stores 1.
        getSharedPreferences().edit().putInt(APP_LAUNCH_COUNT, getSharedPreferences().getInt(APP_LAUNCH_COUNT, 0) + 1).apply();
    }

    public int getAppLaunchCount() {
        return getSharedPreferences().getInt(APP_LAUNCH_COUNT, 0);
    }

    private SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

}
