/*
 * Checked exception that Presenter.detach and getPresentation throw when no presentation is
 * attached.
 */
package com.welvivo.multifamconftool.ui.base;

public class NotAttachedException extends PresentationException {
}
