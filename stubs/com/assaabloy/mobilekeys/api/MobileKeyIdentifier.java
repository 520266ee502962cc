// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api;

import com.assaabloy.seos.access.domain.Oid;

public class MobileKeyIdentifier {
    private final Oid oid;

    public MobileKeyIdentifier(Oid oid) {
        this.oid = oid;
    }

    public Oid oid() {
        return oid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MobileKeyIdentifier && oid.equals(((MobileKeyIdentifier) o).oid);
    }

    @Override
    public int hashCode() {
        return oid.hashCode();
    }

    @Override
    public String toString() {
        return oid.toString();
    }
}
