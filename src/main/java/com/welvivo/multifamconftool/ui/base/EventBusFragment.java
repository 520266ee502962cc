/*
 * Fragment base that resolves a shared EventBus and DeadEventHandler from Koin. It keeps itself
 * registered on the bus only between onStart and onStop.
 */
package com.welvivo.multifamconftool.ui.base;

import com.welvivo.multifamconftool.service.DeadEventHandler;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

public abstract class EventBusFragment extends BaseFragment {
    protected final EventBus mEventBus;
    protected final DeadEventHandler mDeadEventHandler;

    {
        mEventBus = KoinJavaComponent.get(EventBus.class);
        mDeadEventHandler = KoinJavaComponent.get(DeadEventHandler.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        mEventBus.register(this);
        // Runs after register, so this fragment is already a subscriber when refireEvents is
        // called.
        mDeadEventHandler.refireEvents();
    }

    @Override
    public void onStop() {
        super.onStop();
        mEventBus.unregister(this);
    }
}
