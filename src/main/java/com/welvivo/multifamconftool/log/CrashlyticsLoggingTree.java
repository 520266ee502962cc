/*
 * Logging tree that drops priorities below INFO, then applies the parent tree's own loggability
 * check.
 */
package com.welvivo.multifamconftool.log;

import android.util.Log;

public class CrashlyticsLoggingTree extends CrashlyticsDebugLoggingTree {

    public CrashlyticsLoggingTree(LogUtil logUtil) {
        super(logUtil);
    }

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.INFO && super.isLoggable(tag, priority);
    }

}
