/*
 * Pairs a user name with a password, and wraps the password in an AuthenticationCredentials when
 * the request is built.
 */
package com.welvivo.multifamconftool.service.auth;

public class AuthenticationRequest {

    private final String userName;
    private final AuthenticationCredentials credentials;

    public AuthenticationRequest(String userName, String password) {
        this.userName = userName;
        // Callers pass a plain password and never build the credentials object themselves.
        this.credentials = new AuthenticationCredentials(password);
    }

    public String getUserName() {
        return userName;
    }

    public AuthenticationCredentials getCredentials() {
        return credentials;
    }
}
