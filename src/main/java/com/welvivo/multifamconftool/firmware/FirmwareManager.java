package com.welvivo.multifamconftool.firmware;

import com.welvivo.multifamconftool.model.AccentraLock;
import com.welvivo.multifamconftool.model.LockGeneration;
import com.welvivo.multifamconftool.seos.LockProtocols;

/**
 * Decides from a lock's generation, upgrade status and protocol version whether the lock needs new
 * firmware.
 */
public class FirmwareManager {

    private final FirmwareCache mFirmwareCache;

    public FirmwareManager(final FirmwareCache firmwareCache) {
        this.mFirmwareCache = firmwareCache;

    }

    /**
     * Only GEN_1 locks can return true. UPGRADE_REQUIRED gives true and OK gives false; any other
     * status, null included, falls through to the protocol check. For example, status null with no
     * protocol version and a pending configuration gives false, while status null with a protocol
     * version that is not current gives true.
     */
    public boolean requiresFirmwareUpdate(final AccentraLock lock) {
        if (lock.getGeneration() == LockGeneration.GEN_1) {
            if ("UPGRADE_REQUIRED".equals(lock.getUpgradeStatus())) {
                return true;
            } else if (!"OK".equals(lock.getUpgradeStatus())) {
                if (lock.getProtocolVersion() == null && lock.isConfigurationPending()) {
                    return false;
                } else {
                    return !LockProtocols.isCurrentProtocol(lock.getProtocolVersion());
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
