/*
 * Base for async tasks that share a MultiFamilyClient, an EventBus and a NetworkUtil from Koin,
 * plus the Context passed at construction.
 */
package com.welvivo.multifamconftool.ui.dev;

import android.content.Context;

import com.welvivo.multifamconftool.service.MultiFamilyClient;
import com.welvivo.multifamconftool.util.NetworkUtil;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    protected final MultiFamilyClient mMultiFamilyClient;
    protected final EventBus mEventBus;
    protected final NetworkUtil mNetworkUtil;
    protected final Context mContext;

    {
        // The instance initializer runs before the constructor body, so these fields are set
        // before mContext and before any subclass constructor code.
        mMultiFamilyClient = KoinJavaComponent.get(MultiFamilyClient.class);
        mEventBus = KoinJavaComponent.get(EventBus.class);
        mNetworkUtil = KoinJavaComponent.get(NetworkUtil.class);
    }

    public BaseAsyncTask(final Context context) {
        mContext = context;
    }
}
