/*
 * Empty class with no state or behavior; FirmwareManager only keeps a reference to it.
 */
package com.welvivo.multifamconftool.firmware;

public class FirmwareCache {
}
