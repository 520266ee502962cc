/*
 * Describes a backend target as a name plus auth, config and OTA service URLs and an auth client
 * id. The built-in targets are parsed once with Gson from the raw environments resource and kept
 * in a static list shared by all callers. findEnvironmentByName picks one out of such a list, and
 * getCustomEnvironment builds an ad-hoc target under the reserved name custom.
 */
package com.welvivo.multifamconftool.environment;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvivo.multifamconftool.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class Environment {
    public static final String CUSTOM_ENVIRONMENT_NAME = "custom";

    private final String name;
    private final String authUrl;
    private final String configUrl;
    private final String otaServiceUrl;
    private final String authClientId;

    /**
     * Filled by the first getAvailableEnvironments call and kept for the life of the process, so
     * later calls ignore their Context.
     */
    private static List<Environment> availableEnvironments;

    public Environment(
            String name,
            String authUrl,
            String configUrl,
            String otaServiceUrl,
            String authClientId) {
        this.name = name;
        this.authUrl = authUrl;
        this.configUrl = configUrl;
        this.otaServiceUrl = otaServiceUrl;
        this.authClientId = authClientId;
    }

    public String getName() {
        return name;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getOtaServiceUrl() {
        return otaServiceUrl;
    }

    public String getAuthClientId() {
        return authClientId;
    }

    /**
     * Linear scan using equals, so matching is case-sensitive; returns the first match, or null
     * when nothing matches or the list is empty.
     */
    public static Environment findEnvironmentByName(String name, List<Environment> environments) {
        for (Environment environment : environments) {
            if (environment.getName().equals(name)) {
                return environment;
            }
        }
        return null;
    }

    public static List<Environment> getAvailableEnvironments(Context context) {
        if (availableEnvironments == null) {
            final Gson gson = new Gson();
            // The TypeToken subclass keeps the generic List<Environment> type that erasure would
            // lose, so Gson builds Environment objects rather than maps.
            Type environmentListType = new TypeToken<List<Environment>>() {}.getType();
            try (InputStream asset = context.getResources().openRawResource(R.raw.environments);
                 InputStreamReader reader = new InputStreamReader(asset)) {
                // Gson fills fields by their Java names, so the JSON keys must be name, authUrl,
                // configUrl, otaServiceUrl and authClientId; if this leaves the cache null, the
                // next call reads the resource again.
                availableEnvironments = gson.fromJson(reader, environmentListType);
            } catch (IOException e) {
                // Only closing the resource can fail here; the parsed list is kept.
            }
        }
        return availableEnvironments;
    }

    public static Environment getCustomEnvironment(String authUrl, String configUrl, String otaServiceUrl, String authClientId) {
        return new Environment(CUSTOM_ENVIRONMENT_NAME, authUrl, configUrl, otaServiceUrl, authClientId);
    }
}
