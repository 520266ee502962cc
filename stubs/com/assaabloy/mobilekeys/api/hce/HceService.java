// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api.hce;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

/**
 * The HCE service the manifest names and the app registers the Seos AID for. The simulated credential talks to
 * the simulated devices directly, so a real reader's APDUs get "instruction not supported" (6D00).
 */
public class HceService extends HostApduService {
    @Override
    public byte[] processCommandApdu(byte[] apdu, Bundle extras) {
        return new byte[]{0x6D, 0x00};
    }

    @Override
    public void onDeactivated(int reason) {
    }
}
