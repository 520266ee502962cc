/*
 * Checked base for the attach-state errors, so callers must catch or declare them.
 */
package com.welvivo.multifamconftool.ui.base;

public class PresentationException extends Exception {
}
