// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

/** Opens to a reader held close to the phone (a tap): the simulated phone reports only such readers. */
public class TapOpeningTrigger implements OpeningTrigger {
    public TapOpeningTrigger(Context context) {
    }

    @Override
    public OpeningTriggerAction onScanReceived(Reader reader) {
        return new OpeningTriggerAction(OpeningType.TAP);
    }
}
