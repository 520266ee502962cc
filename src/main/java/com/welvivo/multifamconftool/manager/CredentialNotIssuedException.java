/*
 * Support exception for a credential that was not issued. It carries the supplied message as both
 * the exception message and the event message, under the fixed key credential_not_issued.
 */
package com.welvivo.multifamconftool.manager;

import com.welvivo.multifamconftool.support.AbstractSupportException;

public class CredentialNotIssuedException extends AbstractSupportException {
    final String accentraMessage;
    public CredentialNotIssuedException(String accentraMessage) {
        super(accentraMessage);
        this.accentraMessage = accentraMessage;
    }

    @Override
    public String getEventMessage() {
        return accentraMessage;
    }

    /**
     * @return key only containing letters, digits and underscores
     */
    @Override
    public String getEventKey() {
        return "credential_not_issued";
    }
}
