/*
 * Bridges the SeosLogger interface onto Timber. Each level method forwards the tag, message and
 * throwable to Timber under the given tag. Loggability maps the SEOS level to an android.util.Log
 * priority and defers to LogUtil's static check. Exception reports go to the injected LogUtil.
 */
package com.welvivo.multifamconftool.log;

import android.util.Log;

import com.pribeto.seos.core.SeosLogger;

import timber.log.Timber;

public class AccentraSeosLogger implements SeosLogger {
    private final LogUtil mLogUtil;

    public AccentraSeosLogger(LogUtil logUtil) {
        mLogUtil = logUtil;
    }

    /**
     * EXCEPTION maps to ERROR, and any level not listed here falls back to DEBUG.
     */
    int convertLogLevel(LogLevel logLevel) {
        switch (logLevel) {
            case VERBOSE:
                return Log.VERBOSE;
            case INFO:
                return Log.INFO;
            case WARN:
                return Log.WARN;
            case EXCEPTION:
                return Log.ERROR;
            default:
                return Log.DEBUG;
        }
    }

    @Override
    public boolean isLoggable(String tag, LogLevel level) {
        // LogUtil rejects VERBOSE and DEBUG outright, so VERBOSE and every unlisted level report
        // false here.
        return LogUtil.isLoggable(tag, convertLogLevel(level));
    }

    @Override
    public void v(String tag, String msg) {
        Timber.tag(tag).v(msg);
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        // Timber takes the throwable first, so the argument order is swapped here and in the other
        // two-argument overloads.
        Timber.tag(tag).v(tr, msg);
    }

    @Override
    public void d(String tag, String msg) {
        Timber.tag(tag).d(msg);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        Timber.tag(tag).d(tr, msg);
    }

    @Override
    public void i(String tag, String msg) {
        Timber.tag(tag).i(msg);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        Timber.tag(tag).i(tr, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Timber.tag(tag).w(msg);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        Timber.tag(tag).w(tr, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Timber.tag(tag).e(msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        Timber.tag(tag).e(tr, msg);
    }

    @Override
    public void logException(String tag, String msg, Throwable tr) {
        // LogUtil logs the message when it is non-empty, then the throwable, both at error level.
        mLogUtil.logException(tag, msg, tr);
    }
}
