/*
 * Checked exception with no fields or message; its type alone signals the condition.
 */
package com.welvivo.multifamconftool.service;

public class NetworkUnavailableException extends Exception {
}
