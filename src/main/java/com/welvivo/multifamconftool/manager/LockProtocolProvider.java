/*
 * Resolves a lock protocol by name, falling back to the current protocol from LockProtocols when
 * no name is given.
 */
package com.welvivo.multifamconftool.manager;

import com.welvivo.multifamconftool.seos.LockProtocol;
import com.welvivo.multifamconftool.seos.LockProtocols;

public class LockProtocolProvider {

    LockProtocol get(String protocolName) {
        LockProtocol lockProtocol;
        // Only null selects the current protocol; an empty name is still looked up by name.
        if (protocolName != null) {
            lockProtocol = LockProtocols.getProtocol(protocolName);
        } else {
            lockProtocol = LockProtocols.getCurrentProtocol();
        }
        return lockProtocol;
    }
}
