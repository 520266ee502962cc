/*
 * Wraps an optional EndpointInvitation and prints that invitation's own text, or the literal
 * string null when none is set.
 */
package com.welvivo.multifamconftool.model;

public class MFEndpoint {

    public EndpointInvitation invitation;

    public MFEndpoint() {}

    public MFEndpoint(EndpointInvitation invitation) {
        this.invitation = invitation;
    }

    public EndpointInvitation getInvitation() {
        return invitation;
    }

    public void setInvitation(EndpointInvitation invitation) {
        this.invitation = invitation;
    }


    /**
     * Returns the four-character text null rather than a null reference, so logging and string
     * concatenation always get a string.
     */
    @Override
    public String toString() {
        if (this.getInvitation() == null) {
            return "null";
        } else {
            return this.getInvitation().toString();
        }
    }
}
