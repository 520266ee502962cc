// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api.session;

/** Returned by MobileKeys.openReaderSession; the app calls nothing on it. */
public class ReaderSession {
}
