/*
 * Verification failure that carries an event key and a status message, reported through
 * getEventKey and getEventMessage. Constructors that take one string use it as the status and set
 * the key to generic. Constructors that take two strings set both.
 */
package com.welvivo.multifamconftool.seos.exception;

import com.welvivo.multifamconftool.support.AbstractSupportException;

public class VerificationException extends AbstractSupportException {

    final String eventType;
    final String verificationStatus;

    /**
     * The status stays null, so getEventMessage returns null.
     */
    public VerificationException(Throwable throwable) {
        super(throwable);
        eventType = "verification_failed_generic";
        verificationStatus = null;
    }

    /**
     * A call such as new VerificationException("verification_failed_generic") sets both the key
     * and the status to that same text.
     */
    public VerificationException(String verificationStatus) {
        super(verificationStatus);
        eventType = "verification_failed_generic";
        this.verificationStatus = verificationStatus;
    }

    public VerificationException(String verificationStatus, Throwable throwable) {
        super(verificationStatus, throwable);
        eventType = "verification_failed_generic";
        this.verificationStatus = verificationStatus;
    }

    /**
     * No message reaches the superclass here, so the status is readable only through
     * getEventMessage.
     */
    public VerificationException(String eventType, String verificationStatus) {
        super();
        this.eventType = eventType;
        this.verificationStatus = verificationStatus;
    }

    public VerificationException(String eventType, String verificationStatus, Throwable throwable) {
        super(throwable);
        this.eventType = eventType;
        this.verificationStatus = verificationStatus;
    }

    @Override
    public String getEventKey() {
        return eventType;
    }

    @Override
    public String getEventMessage() {
        return verificationStatus;
    }
}
