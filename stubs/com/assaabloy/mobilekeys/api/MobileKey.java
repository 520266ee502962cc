// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api;

public class MobileKey {
    private final MobileKeyIdentifier identifier;
    private final String externalId;

    public MobileKey(MobileKeyIdentifier identifier, String externalId) {
        this.identifier = identifier;
        this.externalId = externalId;
    }

    public MobileKeyIdentifier getIdentifier() {
        return identifier;
    }

    /** The cloud's card id of the credential this key holds. */
    public String getExternalId() {
        return externalId;
    }

    @Override
    public String toString() {
        return "MobileKey{" + externalId + ", " + identifier + "}";
    }
}
