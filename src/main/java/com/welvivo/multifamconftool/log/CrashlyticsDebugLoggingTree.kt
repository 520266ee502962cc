package com.welvivo.multifamconftool.log

import timber.log.Timber

/**
 * Custom logging tree to report logs to Crashlytics
 */
open class CrashlyticsDebugLoggingTree(private val logUtil: LogUtil) : Timber.DebugTree() {

    /**
     * Not calling super keeps output out of Logcat; throwables are reported separately from the
     * message.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (t != null) {
            logUtil.reportException(t)
        }
        logUtil.log(message)
    }
}
