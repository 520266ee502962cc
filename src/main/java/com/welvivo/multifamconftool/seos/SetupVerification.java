package com.welvivo.multifamconftool.seos;

import com.welvivo.multifamconftool.seos.exception.VerificationException;

/**
 * Contract for checking a resource's setup response and turning it into SetupData, throwing when
 * the check fails.
 */
public interface SetupVerification {

    /**
     * Verifies setup for a resource
     *
     * @param resource setup resource to verify
     * @param response setup response, which includes resource status information
     * @return validated SetupData
     * @throws VerificationException thrown if verification of the response fails
     */
    SetupData verify(ConfigurableResource resource, SetupResponse response) throws VerificationException;
}
