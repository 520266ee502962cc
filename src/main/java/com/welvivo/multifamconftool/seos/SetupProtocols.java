/*
 * A version counts as supported if either the updater registry or the lock registry holds it.
 */
package com.welvivo.multifamconftool.seos;

public class SetupProtocols {

    public static boolean isProtocolSupported(final String protocolVersion) {
        return UpdaterProtocols.isProtocolSupported(protocolVersion) || LockProtocols.isProtocolSupported(protocolVersion);
    }
}
