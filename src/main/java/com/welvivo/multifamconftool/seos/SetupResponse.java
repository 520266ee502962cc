/*
 * Immutable pair of the protocol version and the ASN.1 reply body; LockSetupVerification casts the
 * body to a sequence.
 */
package com.welvivo.multifamconftool.seos;

import org.bouncycastle.asn1.ASN1Encodable;

public class SetupResponse {

    private final String protocolVersion;
    private final ASN1Encodable response;

    public SetupResponse(final String protocolVersion, final ASN1Encodable response) {
        this.protocolVersion = protocolVersion;
        this.response = response;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public ASN1Encodable getResponse() {
        return response;
    }
}
