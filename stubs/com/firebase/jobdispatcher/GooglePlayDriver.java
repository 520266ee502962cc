// Stands in for com.firebase.jobdispatcher.GooglePlayDriver (firebase-jobdispatcher, not served here; the app
// schedules no job through it).
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {
    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}
