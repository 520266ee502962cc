/*
 * Maps lock operations to the command bytes sent to the lock.
 */
package com.welvivo.multifamconftool.seos;

public enum LockCommand {
    FACTORY_RESET(SeosUtil.COMMAND_FACTORY_RESET),
    INIT_EVENT_LIST(SeosUtil.COMMAND_INITIALIZE_EVENT_LIST),
    INIT_BLACKLIST(SeosUtil.COMMAND_INITIALIZE_BLACKLIST),
    LOCK_SETTINGS(SeosUtil.COMMAND_LOCK_SETTINGS),
    GET_CURRENT_LOCK_INFO(SeosUtil.COMMAND_GET_CURRENT_LOCK_INFO),
    /**
     * Built with the no-arg constructor, so getCommand returns the default 0.
     */
    UPGRADE_FIRMWARE;

    private byte command;

    LockCommand() {
    }

    LockCommand(byte command) {
        this();
        this.command = command;
    }

    public byte getCommand() {
        return command;
    }
}
