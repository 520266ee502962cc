package com.welvivo.multifamconftool.seos;

import android.os.Build;

import com.welvivo.multifamconftool.ui.dev.AsyncTask;

/**
 * Runs legacy async tasks on a thread pool.
 */
@Deprecated
public class SeosTaskExecutor {
    private SeosTaskExecutor() {
    }

    /**
     * Runs the task on the thread pool executor where the platform supports it,
     * otherwise falls back to a plain execute.
     *
     * @param task    the AsyncTask requiring execution
     * @param params  any parameters consumed by the task
     * @param <Asset> covariant type for .doInBackground parameters (and .execute parameters)
     */
    @SafeVarargs
    public static <Asset> void executeOnThreadPoolExecutor(final AsyncTask<Asset, ?, ?> task, final Asset... params) {
        // Below HONEYCOMB, executeOnExecutor is not available, so the plain execute is used
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }

    /**
     * Uses the pool of the platform's android.os.AsyncTask, not the app's AsyncTask class.
     */
    public static void executeOnThreadPoolExecutor(final Runnable runnable) {
        android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }
}
