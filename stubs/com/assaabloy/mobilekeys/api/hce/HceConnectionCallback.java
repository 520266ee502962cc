// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api.hce;

import android.content.Context;

import devicestub.Receivers;

/** Delivers HCE (NFC) session events to one listener while registered. */
public class HceConnectionCallback {
    public static final Receivers<HceConnectionListener> RECEIVERS = new Receivers<>();

    public HceConnectionCallback(Context context) {
    }

    public void registerReceiver(HceConnectionListener listener) {
        RECEIVERS.register(this, listener);
    }

    public void unregisterReceiver() {
        RECEIVERS.unregister(this);
    }
}
