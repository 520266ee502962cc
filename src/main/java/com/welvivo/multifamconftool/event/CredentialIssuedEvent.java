/*
 * Deprecated holder for one IssuedCredential, fixed at construction and exposed through a single
 * getter.
 */
package com.welvivo.multifamconftool.event;

import com.welvivo.multifamconftool.model.IssuedCredential;

@Deprecated
public class CredentialIssuedEvent {
    private final IssuedCredential credential;

    public CredentialIssuedEvent(IssuedCredential credential) {
        this.credential = credential;
    }

    public IssuedCredential getCredential() {
        return credential;
    }
}
