// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api.ble;

/** Decides, for each reader seen while scanning, whether the phone opens a connection to it. */
public interface OpeningTrigger {
    OpeningTriggerAction onScanReceived(Reader reader);
}
