package com.welvivo.multifamconftool.manager;

import com.welvivo.multifamconftool.support.AbstractSupportException;

/**
 * Credential wasn't found on device
 */
public class CredentialNotOnEndpointException extends AbstractSupportException {
    /**
     * @return key only containing letters, digits and underscores
     */
    @Override
    public String getEventKey() {
        // Constant event key. This exception carries no message of its own.
        return "credential_not_on_endpoint";
    }
}
