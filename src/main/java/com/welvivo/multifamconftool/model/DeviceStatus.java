package com.welvivo.multifamconftool.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation interface specifying allowed values for the device status.
 */

@Retention(RetentionPolicy.SOURCE)
public @interface DeviceStatus
{
    /**
     * Source-retention only: these strings are the allowed status values, and nothing checks them
     * at runtime.
     */
    static final String PENDING_CONFIGURATION = "PENDING_CONFIGURATION";
    static final String PENDING_UPDATE = "PENDING_UPDATE";
    static final String CONFIGURED = "CONFIGURED";
}
