// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api;

public enum MobileKeysApiErrorCode {
    /** The cloud could not be reached. */
    SERVER_UNREACHABLE,
    /** Another operation (a presentation) holds the credential. */
    SDK_BUSY,
    /** Refused by the cloud or the credential. */
    INTERNAL_ERROR
}
