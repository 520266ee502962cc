/*
 * Marker type with no methods; Protocol.verifySetup returns it.
 */
package com.welvivo.multifamconftool.seos;

public interface SetupData {
}
