// Stand-in for the Seos access SDK, which no registry serves: the members the app calls, run on devicestub.Applet.
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.domain.KeyNumber;

/** The simulated credential has no secure messaging to disable: constructed only. */
public class DisabledPrivacyKeyset {
    public DisabledPrivacyKeyset(KeyNumber keyNumber) {
    }
}
