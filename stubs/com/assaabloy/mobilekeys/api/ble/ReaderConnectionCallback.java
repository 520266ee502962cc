// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

import devicestub.Receivers;

/** Delivers reader (BLE) connection events to one listener while registered. */
public class ReaderConnectionCallback {
    public static final Receivers<ReaderConnectionListener> RECEIVERS = new Receivers<>();

    public ReaderConnectionCallback(Context context) {
    }

    public void registerReceiver(ReaderConnectionListener listener) {
        RECEIVERS.register(this, listener);
    }

    public void unregisterReceiver() {
        RECEIVERS.unregister(this);
    }
}
