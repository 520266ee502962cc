// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api;

public enum MobileKeysApiErrorCode {
    /** The cloud could not be reached. */
    SERVER_UNREACHABLE,
    /** Busy with another operation; the stand-in runs operations one at a time instead. */
    SDK_BUSY,
    /** Refused by the cloud or the credential. */
    INTERNAL_ERROR
}
