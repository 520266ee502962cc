/*
 * Unchecked exception for firmware upgrade failures, so methods can throw it without declaring it.
 */
package com.welvivo.multifamconftool.service.firmware;

public class FirmwareUpgradeException extends RuntimeException {

    public FirmwareUpgradeException(String message) {
        super(message);
    }

    public FirmwareUpgradeException(String message, Throwable cause) {
        super(message, cause);
    }
}
