/*
 * Concrete support exception whose message is also returned as its analytics event key, as when
 * passing a SupportEvents constant.
 */
package com.welvivo.multifamconftool.support;

public class SupportException extends AbstractSupportException {
    final String eventType;

    public SupportException(String s) {
        super(s);
        eventType = s;
    }

    public SupportException(String message, Throwable cause) {
        super(message, cause);
        eventType = message;
    }

    @Override
    public String getEventKey() {
        return eventType;
    }
}
