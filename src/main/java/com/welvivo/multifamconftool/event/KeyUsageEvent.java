package com.welvivo.multifamconftool.event;

    /**
     * This is an empty event to notify subscribers that key usage has occurred.
     */
public class KeyUsageEvent {
}
