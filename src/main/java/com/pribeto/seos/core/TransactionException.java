package com.pribeto.seos.core;

/**
 * Thrown by the {@link SeosService} API.
 */
public class TransactionException extends Exception {

    /**
     * Constructor
     * 
     * @param msg message to pass on
     */
    public TransactionException(final String msg) {
        super(msg);
    }
    
    /**
     * Constructor
     * 
     * @param exception to pass on
     */
    public TransactionException(final Throwable exception) {
        // Keeps the cause. As with Throwable, the message becomes the cause's toString(), or null.
        super(exception);
    }
}
