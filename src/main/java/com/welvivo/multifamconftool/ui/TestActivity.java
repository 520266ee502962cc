/*
 * Activity that handles resource-list selections by passing each system, lock and updater
 * selection, with its system and site ids unchanged, to a ResourceListCallback obtained from Koin
 * when the activity is constructed. It adds no handling of its own.
 */
package com.welvivo.multifamconftool.ui;

import com.welvivo.multifamconftool.model.AccentraLock;
import com.welvivo.multifamconftool.model.AccentraSystem;
import com.welvivo.multifamconftool.model.AccentraUpdater;
import com.welvivo.multifamconftool.ui.base.BaseActivity;
import com.welvivo.multifamconftool.ui.home.ResourceListCallback;

import org.koin.java.KoinJavaComponent;

public class TestActivity extends BaseActivity implements ResourceListCallback {
    public ResourceListCallback resourceListCallbackDelegate;

    public TestActivity() {
        // Resolved in the constructor, so the delegate is in place before any callback can arrive.
        resourceListCallbackDelegate = KoinJavaComponent.get(ResourceListCallback.class);
    }

    @Override
    public void onSystemSelected(AccentraSystem system) {
        resourceListCallbackDelegate.onSystemSelected(system);
    }

    @Override
    public void onLockSelected(final AccentraLock lock, final Long systemId, final Long siteId) {
        resourceListCallbackDelegate.onLockSelected(lock, systemId, siteId);
    }

    @Override
    public void onUpdaterSelected(final AccentraUpdater updater, final Long systemId, final Long siteId) {
        resourceListCallbackDelegate.onUpdaterSelected(updater, systemId, siteId);
    }
}
