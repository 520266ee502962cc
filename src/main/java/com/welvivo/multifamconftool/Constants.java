package com.welvivo.multifamconftool;

import android.Manifest;

import com.welvivo.multifamconftool.model.SemanticVersion;

public final class Constants {
    /** Runtime permissions for BLE scanning before Android 12 (scans need location). */
    public static final String[] BLE_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};
    /** Runtime permissions for BLE from Android 12 on. */
    public static final String[] BLE_PERMISSIONS_31 = {
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};
    /** Locks with firmware below this version take a firmware upgrade only in the legacy DFU mode. */
    public static final SemanticVersion FW_UPGRADE_OBJECT_CUTOVER_VERSION = new SemanticVersion(2, 0, 0);

    private Constants() {
    }
}
