/*
 * Unchecked exception that the encode and decode methods here use to rethrow an IOException from
 * the BER library together with a message.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

@SuppressWarnings({ "serial" })
public class SodaIntegrationRuntimeException extends RuntimeException {

    public SodaIntegrationRuntimeException(String message) {
        super(message);
    }

    public SodaIntegrationRuntimeException(java.lang.Throwable cause) {
        super(cause);
    }

    public SodaIntegrationRuntimeException(String message, java.lang.Throwable cause) {
        super(message, cause);
    }
}
