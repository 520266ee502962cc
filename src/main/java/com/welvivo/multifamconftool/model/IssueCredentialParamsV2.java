/*
 * Bundles the inputs for a credential request: an operation, a time string, an endpoint id, a
 * legacy flag and a map of lock settings. The constructor flattens LockSettings into named
 * parameters once, adding only the settings that are set, so the map carries just the values that
 * were given.
 */
package com.welvivo.multifamconftool.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class IssueCredentialParamsV2 {

    public enum Operation {SETUP, MAINTENANCE, RESET, READ_CONFIG, READ_ALL, FIRMWARE_UPGRADE}

    private final Operation operation;
    private final String time;
    private final String endpointId;
    /**
     * Either an immutable empty map when no settings were given or the HashMap built from them;
     * getParameters hands out this same instance.
     */
    private final Map<String, Object> parameters;
    private final boolean legacyMode;

    public IssueCredentialParamsV2(final Operation operation, final String time, final String endpointId, final LockSettings settings, final boolean legacyMode) {
        this.operation = operation;
        this.time = time;
        this.endpointId = endpointId;
        // A null settings object yields an empty map rather than a null field.
        this.parameters = settings == null ? Collections.emptyMap() : createParameterMap(settings);
        this.legacyMode = legacyMode;
    }

    public Operation getOperation() {
        return operation;
    }

    public String getTime() {
        return time;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public boolean isLegacyMode() {
        return legacyMode;
    }

    @Override
    public String toString() {
        // legacyMode is not included in this text, and the time field is labelled timezone.
        return "IssueCredentialParamsV2{" +
                "operation=" + operation +
                ", timezone='" + time + '\'' +
                ", endpointId='" + endpointId + '\'' +
                ", parameters='" + parameters + '\'' +
                '}';
    }

    private Map<String, Object> createParameterMap(final LockSettings settings) {
        Map<String, Object> parameterMap = new HashMap<>();
        // Each setting is added only when not null, so an unset value is left out of the map
        // rather than sent as null.
        if (settings.getVolume() != null) {
            parameterMap.put("volume", settings.getVolume());
        }
        if (settings.isAutoRelockEnabled() != null) {
            parameterMap.put("autoRelock", settings.isAutoRelockEnabled());
        }
        // relockTime is sent only when auto relock is explicitly true; enabled false with a time
        // of 30 gives autoRelock=false and no relockTime.
        if (Boolean.TRUE.equals(settings.isAutoRelockEnabled()) && settings.getAutoRelockTime() != null) {
            parameterMap.put("relockTime", settings.getAutoRelockTime());
        }
        if (settings.getLanguage() != null) {
            parameterMap.put("language", settings.getLanguage());
        }
        if (settings.isOneTouchLockingEnabled() != null) {
            parameterMap.put("oneTouchLocking", settings.isOneTouchLockingEnabled());
        }
        if (settings.isPrivacyButtonEnabled() != null) {
            parameterMap.put("privacyButton", settings.isPrivacyButtonEnabled());
        }
        if (settings.isInsideLEDEnabled() != null) {
            // Keys differ from the getter names here and below: the inside LED goes out as
            // lockStatusLed and escape return as escapeReturnMode.
            parameterMap.put("lockStatusLed", settings.isInsideLEDEnabled());
        }
        if (settings.isEscapeReturnEnabled() != null) {
            parameterMap.put("escapeReturnMode", settings.isEscapeReturnEnabled());
        }
        return parameterMap;
    }
}
