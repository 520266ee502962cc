// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api.hce;

public class NfcConfiguration {
    int numberOfNfcTransactionsNeeded = 1;
    int transactionBackOff;

    public static class Builder {
        private final NfcConfiguration configuration = new NfcConfiguration();

        public Builder setNumberOfNfcTransactionsNeeded(int count) {
            configuration.numberOfNfcTransactionsNeeded = count;
            return this;
        }

        public Builder setTransactionBackOff(int backOff) {
            configuration.transactionBackOff = backOff;
            return this;
        }

        public NfcConfiguration build() {
            return configuration;
        }
    }
}
