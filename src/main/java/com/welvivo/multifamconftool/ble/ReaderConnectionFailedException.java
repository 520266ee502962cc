package com.welvivo.multifamconftool.ble;

/**
 * Exception thrown when connecting to the reader fails.
 */

public class ReaderConnectionFailedException extends RuntimeException {
    /**
     * Unchecked, so callers along the reader connection path need not declare or catch it.
     */
    public ReaderConnectionFailedException(String message){
        super(message);
    }
}
