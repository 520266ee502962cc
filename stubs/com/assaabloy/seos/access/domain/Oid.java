// Stand-in for the Seos access SDK, which no registry serves: the members the app calls, run on devicestub.Applet.
package com.assaabloy.seos.access.domain;

/** An object identifier in dotted form. */
public class Oid {
    private final String dotted;

    public Oid(String dotted) {
        this.dotted = dotted;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Oid && ((Oid) o).dotted.equals(dotted);
    }

    @Override
    public int hashCode() {
        return dotted.hashCode();
    }

    @Override
    public String toString() {
        return dotted;
    }
}
