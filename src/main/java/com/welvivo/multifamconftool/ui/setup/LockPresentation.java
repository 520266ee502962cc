/*
 * Lock screen contract; its three click methods share the names and signatures of
 * AbstractLockActionView.LockActionCallback's.
 */
package com.welvivo.multifamconftool.ui.setup;

import com.welvivo.multifamconftool.ui.base.Presentation;

public interface LockPresentation extends Presentation {
    void showLock();

    void onUpdateClicked();

    void onConfigureClicked();

    void onAdvancedOptionsClicked();
}
