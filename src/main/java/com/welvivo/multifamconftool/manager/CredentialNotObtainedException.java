package com.welvivo.multifamconftool.manager;

import com.welvivo.multifamconftool.support.AbstractSupportException;

/**
 * Credential not obtained from Accentra
 */
public class CredentialNotObtainedException extends AbstractSupportException {
    /**
     * Both constructors report the same event key. The message is optional.
     */
    public CredentialNotObtainedException() {
        super();
    }

    public CredentialNotObtainedException(String message) {
        super(message);
    }

    /**
     * @return key only containing letters, digits and underscores
     */
    @Override
    public String getEventKey() {
        // Constant key for this failure. It must stay letters, digits and underscores.
        return "credential_not_obtained";
    }
}
