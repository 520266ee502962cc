/*
 * Holds the authentication read from a sign-in reply; Moshi maps the JSON key tokenResponseDto
 * onto the field.
 */
package com.welvivo.multifamconftool.service.auth;

import com.squareup.moshi.Json;

public class AuthenticationResponse {

    @Json(name = "tokenResponseDto")
    public Authentication authentication;

    public AuthenticationResponse(Authentication authentication) {
        this.authentication = authentication;
    }
}
