/*
 * Holds one password for a sign-in request; every instance carries the fixed credential type
 * PASSWORD, set by its only constructor.
 */
package com.welvivo.multifamconftool.service.auth;

public class AuthenticationCredentials {

    private final String credentialType;
    private final String credential;

    public AuthenticationCredentials(String credential) {
        this.credentialType = "PASSWORD";
        this.credential = credential;
    }

    public String getCredential() {
        return credential;
    }
}
