// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api.hce;

/** Named only: the app registers the Seos AID for this component. */
public class HceService {
}
