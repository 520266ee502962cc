/*
 * Pairs a credential with an optional mobile key identifier; both fields are mutable and may be
 * set after construction.
 */
package com.welvivo.multifamconftool.model;

import com.assaabloy.mobilekeys.api.MobileKeyIdentifier;
import com.welvivo.multifamconftool.seos.Credential;

public class IssuedCredential {
    private Credential mCredential;
    /**
     * Stays null unless given through the two-argument constructor or setIdentifier.
     */
    private MobileKeyIdentifier identifier;

    public IssuedCredential(Credential mCredential) {
        this.mCredential = mCredential;
    }

    public IssuedCredential(Credential mCredential, MobileKeyIdentifier identifier) {
        this.mCredential = mCredential;
        this.identifier = identifier;
    }

    /**
     * Leaves both the credential and the identifier null until the setters are called.
     */
    public IssuedCredential() {
    }

    public Credential getCredential() {
        return mCredential;
    }

    public void setCredential(Credential credential) {
        this.mCredential = credential;
    }

    public MobileKeyIdentifier getIdentifier() {
        return identifier;
    }

    public void setIdentifier(MobileKeyIdentifier identifier) {
        this.identifier = identifier;
    }
}
