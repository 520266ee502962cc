/*
 * Deprecated type with no fields or methods, so instances carry no data.
 */
package com.welvivo.multifamconftool.event;

@Deprecated
public class RevokeCredentialSuccessEvent {
}
