/*
 * Deprecated holder for one EndpointInvitation; the field is public and has a setter, so it can be
 * replaced after construction.
 */
package com.welvivo.multifamconftool.event;

import com.welvivo.multifamconftool.model.EndpointInvitation;

@Deprecated
public class InvitationReceivedEvent {

    public EndpointInvitation invitation;

    public InvitationReceivedEvent(final EndpointInvitation invitation) {
        super();
        this.invitation = invitation;
    }

    public EndpointInvitation getInvitation() {
        return invitation;
    }

    public void setInvitation(EndpointInvitation invitation) {
        this.invitation = invitation;
    }
}
