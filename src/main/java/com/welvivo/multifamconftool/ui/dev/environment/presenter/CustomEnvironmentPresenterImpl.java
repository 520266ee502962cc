/*
 * Validates user-entered custom endpoint values. If they pass, it writes them into Preferences and
 * tells the view to go on; otherwise it sends the view an error message. Each save call makes
 * exactly one view callback.
 */
package com.welvivo.multifamconftool.ui.dev.environment.presenter;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.welvivo.multifamconftool.environment.Environment;
import com.welvivo.multifamconftool.ui.dev.environment.interfaces.CustomEnvironmentInterfaces;
import com.welvivo.multifamconftool.util.Preferences;

import org.apache.commons.lang3.StringUtils;

public class CustomEnvironmentPresenterImpl implements CustomEnvironmentInterfaces.CustomEnvironmentPresenter {

    private final Preferences preferences;
    private final CustomEnvironmentInterfaces.CustomEnvironmentView view;

    public CustomEnvironmentPresenterImpl(Preferences preferences, CustomEnvironmentInterfaces.CustomEnvironmentView view) {
        this.preferences = preferences;
        this.view = view;
    }

    @Override
    public void saveCustomEnvironment(Environment environment, String authUrl, String configUrl, String otaServiceUrl, String clientId) {
        // Only the auth URL, config URL and client id are checked for emptiness here. An empty OTA
        // URL instead fails the URL check below and produces the URLs message.
        if (TextUtils.isEmpty(authUrl) || TextUtils.isEmpty(configUrl) || TextUtils.isEmpty(clientId)) {
            view.errorSavingEnvironmentDetails("All fields must be set");
        } else {
            // Each of the three URLs must pass isValidUrl and end with a slash, so an https URL
            // without a trailing slash is rejected.
            boolean validUrls = isValidUrl(authUrl) && isValidUrl(configUrl) && isValidUrl(otaServiceUrl) && StringUtils.endsWith(authUrl, "/") && StringUtils.endsWith(configUrl, "/") && StringUtils.endsWith(otaServiceUrl, "/");
            if (validUrls) {
                preferences.setCustomEnvironmentAuthUrl(authUrl);
                preferences.setCustomEnvironmentConfigUrl(configUrl);
                preferences.setCustomEnvironmentOtaServiceUrl(otaServiceUrl);
                preferences.setCustomEnvironmentClientId(clientId);
                view.savedEnvironmentDetails(environment);
            } else {
                view.errorSavingEnvironmentDetails("URLs must be valid");
            }
        }
    }

    @Override
    public boolean isCustomEnvironment(Environment environment) {
        // A null environment is not custom; otherwise the name must equal custom exactly,
        // including case.
        return environment != null ? environment.getName().equals("custom") : false;
    }

    private static boolean isValidUrl(String url) {
        // URLUtil rejects null and empty strings, and the whitespace check also rejects a URL
        // with, for example, a trailing space.
        return URLUtil.isValidUrl(url) && !StringUtils.containsWhitespace(url);
    }
}
