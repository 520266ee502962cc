/*
 * Signals the firmware-not-available kind of upgrade failure; because it is a
 * FirmwareUpgradeException, handlers for that type catch it too.
 */
package com.welvivo.multifamconftool.service.firmware;

public class FirmwareNotAvailableException extends FirmwareUpgradeException {

    public FirmwareNotAvailableException(String message) {
        super(message);
    }

    public FirmwareNotAvailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
