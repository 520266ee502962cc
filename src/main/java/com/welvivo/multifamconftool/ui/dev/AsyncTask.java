package com.welvivo.multifamconftool.ui.dev;

/**
 * The app's AsyncTask: the platform's, under the app's own name.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
