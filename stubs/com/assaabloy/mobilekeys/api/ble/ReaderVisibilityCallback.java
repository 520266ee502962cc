// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

/** Constructed only. */
public class ReaderVisibilityCallback {
    public ReaderVisibilityCallback(Context context) {
    }
}
