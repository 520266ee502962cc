// Stand-in for the Seos access SDK, which no registry serves: the members the app calls, run on devicestub.Applet.
package com.assaabloy.seos.access;

import com.assaabloy.seos.access.domain.Oid;

/** Which application a session opens: the global data file, or a key's application by OID. */
public class Select {
    private final Oid oid;

    private Select(Oid oid) {
        this.oid = oid;
    }

    public static Select selectGdf() {
        return new Select(null);
    }

    public static Select extendedSelectAdf(Oid oid) {
        return new Select(oid);
    }

    /** null for the global data file. */
    public Oid getOid() {
        return oid;
    }
}
