// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api;

import android.app.Notification;

import devicestub.PhoneCredential;

/** Scanning makes the phone visible to the device its newest key is for (see PhoneCredential). */
public class ReaderConnectionController {
    private final PhoneCredential phone;

    ReaderConnectionController(PhoneCredential phone) {
        this.phone = phone;
    }

    public void enableHce() {
        phone.enableHce();
    }

    public void startForegroundScanning(Notification notification) {
        phone.startScanning();
    }

    public void stopScanning() {
        phone.stopScanning();
    }
}
