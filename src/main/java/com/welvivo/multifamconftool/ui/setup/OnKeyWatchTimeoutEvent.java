package com.welvivo.multifamconftool.ui.setup;

/**
 * Has no fields; its type alone identifies the event.
 */
public class OnKeyWatchTimeoutEvent {
    // Marker class signalling that the key watch timed out
}
