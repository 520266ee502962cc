// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api;

public class EndpointInfo {
    private final String endpointId;
    private final String appVersion;

    public EndpointInfo(String endpointId, String appVersion) {
        this.endpointId = endpointId;
        this.appVersion = appVersion;
    }

    public boolean isPersonalized() {
        return endpointId != null;
    }

    public String getEndpointAppVersion() {
        return appVersion;
    }

    @Override
    public String toString() {
        return "EndpointInfo{endpointId=" + endpointId + ", appVersion=" + appVersion + "}";
    }
}
