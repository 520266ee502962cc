/*
 * Each level has a pair of methods, one with and one without a Throwable. isLoggable takes both a
 * tag and a LogLevel, so an implementation can filter per tag.
 */
package com.pribeto.seos.core;

/**
 * Logging seam of the Seos core: callers ask isLoggable before building a message.
 */
public interface SeosLogger {

    /**
     * The constants run from VERBOSE to EXCEPTION, and isLoggable receives one of them for each
     * check.
     */
    enum LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        EXCEPTION
    }

    boolean isLoggable(String tag, LogLevel level);

    void v(String tag, String msg);

    void v(String tag, String msg, Throwable tr);

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable tr);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable tr);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void logException(String tag, String msg, Throwable tr);
}
