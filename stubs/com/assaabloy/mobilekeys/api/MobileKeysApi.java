// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.internal.MobileKeysFactory;

import devicestub.PhoneCredential;

public class MobileKeysApi implements MobileKeysFactory {
    private static final MobileKeysApi INSTANCE = new MobileKeysApi();
    private PhoneCredential phone;
    private ReaderConnectionController controller;

    public static MobileKeysApi getInstance() {
        return INSTANCE;
    }

    /**
     * The context and apiConfiguration arguments are ignored in this stub, unlike the SDK, which
     * sets itself up from them.
     */
    public synchronized void initialize(Context context, ApiConfiguration apiConfiguration, ScanConfiguration scanConfiguration) {
        phone = PhoneCredential.get();
        phone.setScanConfiguration(scanConfiguration);
        controller = new ReaderConnectionController(phone);
    }

    public synchronized boolean isInitialized() {
        return phone != null;
    }

    public synchronized ReaderConnectionController getReaderConnectionController() {
        return controller;
    }

    @Override
    public synchronized MobileKeys getMobileKeys() {
        return phone;
    }
}
