// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api.ble;

/** Timeouts in milliseconds. */
public class ReaderConnectionParams {
    private int idleTimeout;
    private int connectionTimeout;
    private int disconnectionTimeout;
    private int apduFragmentTimeout;
    private int apduTimeout;

    public int getIdleTimeout() {
        return idleTimeout;
    }

    public void setIdleTimeout(int idleTimeout) {
        this.idleTimeout = idleTimeout;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getDisconnectionTimeout() {
        return disconnectionTimeout;
    }

    public void setDisconnectionTimeout(int disconnectionTimeout) {
        this.disconnectionTimeout = disconnectionTimeout;
    }

    public int getApduFragmentTimeout() {
        return apduFragmentTimeout;
    }

    public void setApduFragmentTimeout(int apduFragmentTimeout) {
        this.apduFragmentTimeout = apduFragmentTimeout;
    }

    public int getApduTimeout() {
        return apduTimeout;
    }

    public void setApduTimeout(int apduTimeout) {
        this.apduTimeout = apduTimeout;
    }
}
