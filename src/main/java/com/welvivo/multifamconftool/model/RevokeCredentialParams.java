/*
 * Request body naming the credential to revoke, serialized with its id under the JSON key cardId.
 */
package com.welvivo.multifamconftool.model;

import com.squareup.moshi.Json;

public class RevokeCredentialParams {

    @Json(name = "cardId")
    public final String credentialId;

    public RevokeCredentialParams(String credentialId) {
        this.credentialId = credentialId;
    }

    /**
     * Takes the id from the credential wrapped by the issued credential.
     */
    public RevokeCredentialParams(IssuedCredential issuedCredential) {
        this.credentialId = issuedCredential.getCredential().getId();
    }
}
