// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.hce.NfcConfiguration;

public class ApiConfiguration {
    String applicationDescription;
    String applicationId;
    NfcConfiguration nfcParameters;

    public static class Builder {
        private final ApiConfiguration configuration = new ApiConfiguration();

        public Builder setApplicationDescription(String description) {
            configuration.applicationDescription = description;
            return this;
        }

        public Builder setNfcParameters(NfcConfiguration nfcConfiguration) {
            configuration.nfcParameters = nfcConfiguration;
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            configuration.applicationId = applicationId;
            return this;
        }

        public ApiConfiguration build() {
            return configuration;
        }
    }
}
