package com.welvivo.multifamconftool.ui.home;

import com.welvivo.multifamconftool.model.AccentraLock;
import com.welvivo.multifamconftool.model.AccentraSystem;
import com.welvivo.multifamconftool.model.AccentraUpdater;

/**
 * Callback that will inform the activity when items
 * have been selected.
 */
public interface ResourceListCallback {

    /**
     * Occurs when the user selects a system item in the list
     */
    void onSystemSelected(AccentraSystem system);

    /**
     * Occurs when a user selects an AccentraUpdater
     */
    void onUpdaterSelected(AccentraUpdater updater, Long systemId, Long siteId);

    /**
     * Occurs when a user selects an AccentraLock
     */
    void onLockSelected(AccentraLock lock, Long systemId, Long siteId);

}
