// Stand-in for the Seos access SDK, which no registry serves: the members the app calls, run on devicestub.Applet.
package com.assaabloy.seos.access.domain;

/** The key that authenticated to a device last, and how many authentications the credential has seen. */
public class AuthenticationInfo {
    private final Oid oid;
    private final int counter;

    public AuthenticationInfo(Oid oid, int counter) {
        this.oid = oid;
        this.counter = counter;
    }

    public Oid lastAuthenticatedOid() {
        return oid;
    }

    public int authenticationCounter() {
        return counter;
    }
}
