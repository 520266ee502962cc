/*
 * Screen contract the lock settings presenter drives: show loaded settings, show validation errors
 * as a map from Integer ids to argument arrays, or confirm a save.
 */
package com.welvivo.multifamconftool.ui.lock;

import com.welvivo.multifamconftool.model.LockSettings;
import com.welvivo.multifamconftool.ui.base.Presentation;

import java.util.Map;

public interface LockSettingsPresentation extends Presentation {
    void show(LockSettings lockSettings);

    void showErrorMessages(Map<Integer, Object[]> errorArgMap);

    void showSaveSuccessfulMessage();
}
