/*
 * Deprecated holder for one EndpointInvitation.
 */
package com.welvivo.multifamconftool.event;

import com.welvivo.multifamconftool.model.EndpointInvitation;

@Deprecated
public class InvitationInformationReceivedEvent {

    /**
     * Public and non-final, so the invitation can be replaced directly or through the setter at
     * any time after construction.
     */
    public EndpointInvitation invitation;

    public InvitationInformationReceivedEvent(final EndpointInvitation invitation) {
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
