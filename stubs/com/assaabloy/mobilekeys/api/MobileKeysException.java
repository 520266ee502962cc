// Stand-in for the mobile-keys SDK, which no registry serves: the members the app calls, backed by devicestub.PhoneCredential.
package com.assaabloy.mobilekeys.api;

public class MobileKeysException extends Exception {
    private final MobileKeysApiErrorCode errorCode;
    private final int errorStatus;

    /** errorStatus: the HTTP status of the failed call, or 0. */
    public MobileKeysException(MobileKeysApiErrorCode errorCode, int errorStatus, String message, Throwable cause) {
        super(errorCode + ": " + message, cause);
        this.errorCode = errorCode;
        this.errorStatus = errorStatus;
    }

    public MobileKeysApiErrorCode getErrorCode() {
        return errorCode;
    }

    public String getCauseMessage() {
        return getCause() == null ? getMessage() : getCause().getMessage();
    }

    public int getErrorStatus() {
        return errorStatus;
    }
}
