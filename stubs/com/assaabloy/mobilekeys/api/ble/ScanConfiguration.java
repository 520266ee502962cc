// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api.ble;

import java.util.List;

public class ScanConfiguration {
    private final List<OpeningTrigger> openingTriggers;
    private ReaderConnectionParams readerConnectionParams = new ReaderConnectionParams();
    RssiSensitivity rssiSensitivity;
    ScanMode scanMode;
    boolean allowBackgroundScanning;

    ScanConfiguration(List<OpeningTrigger> openingTriggers) {
        this.openingTriggers = openingTriggers;
    }

    public List<OpeningTrigger> getOpeningTriggers() {
        return openingTriggers;
    }

    public ReaderConnectionParams getReaderConnectionParams() {
        return readerConnectionParams;
    }

    public static class Builder {
        private final ScanConfiguration configuration;

        /** The two numbers are lock service codes the scan filters on; the simulated devices carry none. */
        public Builder(List<OpeningTrigger> openingTriggers, int lockServiceCode, int secondLockServiceCode) {
            configuration = new ScanConfiguration(openingTriggers);
        }

        public Builder setRssiSensitivity(RssiSensitivity sensitivity) {
            configuration.rssiSensitivity = sensitivity;
            return this;
        }

        public Builder setScanMode(ScanMode scanMode) {
            configuration.scanMode = scanMode;
            return this;
        }

        public Builder setReaderConnectionParams(ReaderConnectionParams params) {
            configuration.readerConnectionParams = params;
            return this;
        }

        public Builder setAllowBackgroundScanning(boolean allow) {
            configuration.allowBackgroundScanning = allow;
            return this;
        }

        public ScanConfiguration build() {
            return configuration;
        }
    }
}
