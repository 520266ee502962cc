/*
 * Reports the device's NFC state by querying the NfcManager's default adapter on every call, so a
 * settings change shows up on the next call.
 */
package com.welvivo.multifamconftool.nfc;

import android.nfc.NfcAdapter;
import android.nfc.NfcManager;

public class NfcStatusProvider {

    private final NfcManager nfcManager;

    public NfcStatusProvider(NfcManager nfcManager) {
        this.nfcManager = nfcManager;
    }

    @NfcStatus
    public int getNfcStatus() {
        NfcAdapter adapter = nfcManager.getDefaultAdapter();
        // A device with no adapter gets NFC_UNAVAILABLE and is never asked whether it is enabled.
        if (adapter == null) {
            return NfcStatus.NFC_UNAVAILABLE;
        }
        return adapter.isEnabled() ? NfcStatus.NFC_ENABLED : NfcStatus.NFC_DISABLED;
    }
}
