package com.welvivo.multifamconftool.manager;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class Schedulers {
    /**
     * When non-null, this one scheduler replaces both the UI and IO schedulers. It is static, so
     * it affects every caller in the process until reset.
     */
    private static io.reactivex.Scheduler overrideScheduler = null;

    /**
     * The Scheduler to be used for establishing the UI thread. Pass as the argument to {@code observeOn}.
     * @return either the default UI thread for the Android device or the one specified by {@link Schedulers#setOverrideScheduler}
     */
    public static io.reactivex.Scheduler uiScheduler() {
        return overrideScheduler != null ? overrideScheduler : AndroidSchedulers.mainThread();
    }

    /**
     * The Scheduler to be used for establishing threads for I/O operations. Pass as the argument to {@code subscribeOn}.
     * @return either the default I/O scheduler or the one specified by {@link Schedulers#setOverrideScheduler}
     */
    public static io.reactivex.Scheduler ioScheduler() {
        return overrideScheduler != null ? overrideScheduler : io.reactivex.schedulers.Schedulers.io();
    }

    /**
     * Provide a {@link Scheduler} to be used in place of the {@link Scheduler}s provided by {@link Schedulers#ioScheduler} and {@link Schedulers#uiScheduler}.
     * @param overrideScheduler An {@link io.reactivex.Scheduler} to use in place of all other {@link Scheduler}s. Pass in null to reset the override.
     */
    public static void setOverrideScheduler(io.reactivex.Scheduler overrideScheduler) {
        // Passing null restores the default schedulers for all later calls.
        Schedulers.overrideScheduler = overrideScheduler;
    }
}
