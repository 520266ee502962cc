/*
 * Logging helpers: a static loggability rule also used by the SEOS logger, error logging through
 * Timber, and forwarding of exceptions, messages and custom keys to an AnalyticsService.
 */
package com.welvivo.multifamconftool.log;

import android.util.Log;

import com.welvivo.multifamconftool.service.MultiFamilyClient;
import com.welvivo.multifamconftool.support.AnalyticsService;

import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

public class LogUtil {
    private final AnalyticsService analyticsService;
    public static final String KEY_SETUP_STATE = "setup_state";

    public LogUtil(AnalyticsService analyticsService) {
        this.analyticsService = analyticsService;
    }

    /**
     * Priorities from INFO upward still pass through Log.isLoggable for the tag, so Android's
     * configured level for that tag decides.
     */
    public static boolean isLoggable(String tag, int level) {
        // verbose and debug output is never loggable
        if (level == Log.VERBOSE || level == Log.DEBUG) {
            return false;
        }

        return Log.isLoggable(tag, level);
    }

    public void logException(String tag, String message, Throwable e) {
        if (message != null && !message.isEmpty()) {
            Timber.tag(tag).e(message);
        }
        // The throwable is logged on its own, so a non-empty message produces two error entries.
        Timber.tag(tag).e(e);
    }

    public void reportException(Throwable t) {
        // Only this method tolerates a null service; log and setCustomKey below call it directly
        // and need a non-null service.
        if (analyticsService != null) {
            analyticsService.reportException(t);
        }
    }

    /**
     * Logs the id of the current thread.
     *
     * @param logTag String to use when logging
     */
    public static void logThread(String logTag) {
        // Any throwable from reading the thread id or logging is swallowed, so this diagnostic
        // cannot disturb the caller.
        try {
            Timber.tag(logTag).d("thread= %s", android.os.Process.myTid());
        } catch (Throwable t) {
            // ignore
        }
    }

    public HttpLoggingInterceptor.Level getRestAdapterLogLevel() {
        // isLoggable returns false for DEBUG, so this evaluates to BASIC.
        return isLoggable(MultiFamilyClient.TAG, Log.DEBUG) ?
                HttpLoggingInterceptor.Level.BODY :
                HttpLoggingInterceptor.Level.BASIC;
    }

    public void log(String log) {
        analyticsService.log(log);
    }

    public void setCustomKey(String key, Object value) {
        analyticsService.setCustomKey(key, value);
    }
}
