package com.welvivo.multifamconftool.seos;

/**
 * Builds a fresh protocol instance; constructor references fit this interface.
 */
public interface ProtocolFactory<T extends Protocol> {
    T build();
}
