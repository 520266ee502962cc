/*
 * Listens for HCE session callbacks from the mobile keys library. Opening and info callbacks only
 * log; each session close posts a new KeyUsageEvent on the event bus.
 */
package com.welvivo.multifamconftool.service;

import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;
import com.assaabloy.mobilekeys.api.hce.HceConnectionListener;
import com.welvivo.multifamconftool.event.KeyUsageEvent;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class YaleHostApduService implements HceConnectionListener {

    private final EventBus mEventBus;

    public YaleHostApduService(EventBus eventBus) {
        mEventBus = eventBus;
    }

    @Override
    public void onHceSessionOpened() {
        Timber.v("onHceSessionOpened");
    }

    @Override
    public void onHceSessionClosed(int i) {
        Timber.v("onHceSessionClosed: %s", i);
        // Posted whatever the close code is, so subscribers cannot tell one kind of closing from
        // another.
        mEventBus.post(new KeyUsageEvent());
    }

    @Override
    public void onHceSessionInfo(ReaderConnectionInfoType readerConnectionInfoType) {
        Timber.v("onHceSessionInfo: %s", readerConnectionInfoType);
    }
}
