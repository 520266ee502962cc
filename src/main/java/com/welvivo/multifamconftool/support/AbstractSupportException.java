/*
 * Unchecked base for failures that are also logged as analytics events, each subclass naming its
 * event key.
 */
package com.welvivo.multifamconftool.support;

public abstract class AbstractSupportException extends RuntimeException{

    public AbstractSupportException() {
        super();
    }

    public AbstractSupportException(String s) {
        super(s);
    }

    public AbstractSupportException(String message, Throwable cause) {
        super(message, cause);
    }

    public AbstractSupportException(Throwable cause) {
        super(cause);
    }

    public abstract String getEventKey();
    /**
     * Null by default, in which case FirebaseAnalyticsService logs the event without a status
     * parameter.
     */
    public String getEventMessage() {
        return null;
    }
}
