/*
 * Checked exception Presenter.attach throws when a presentation is already attached.
 */
package com.welvivo.multifamconftool.ui.base;

/**
 * Adds no members; its type alone tells callers which attach-state error occurred.
 */
public class AlreadyAttachedException extends PresentationException {
}
