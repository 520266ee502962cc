/*
 * Deprecated holder for one Credential, set at construction and only readable afterwards.
 */
package com.welvivo.multifamconftool.event;

import com.welvivo.multifamconftool.seos.Credential;

@Deprecated
public class AccessForbiddenEvent {

    private final Credential credential;

    public AccessForbiddenEvent(final Credential credential) {
        this.credential = credential;
    }

    public Credential getCredential() {
        return credential;
    }
}
