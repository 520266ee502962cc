package com.welvivo.multifamconftool.seos;

import com.welvivo.multifamconftool.model.ConfigurationScheme;
import com.welvivo.multifamconftool.seos.exception.VerificationException;

import org.bouncycastle.asn1.ASN1Encodable;

/**
 * A versioned setup exchange: builds setup data for a scheme and checks the device's reply.
 */
public interface Protocol {

    String getVersion();

    ASN1Encodable getSetupData(final ConfigurationScheme scheme);

    SetupData verifySetup(final ConfigurableResource resource, final SetupResponse setupResponse) throws VerificationException;
}
