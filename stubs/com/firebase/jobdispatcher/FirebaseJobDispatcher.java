// Stands in for com.firebase.jobdispatcher.FirebaseJobDispatcher (firebase-jobdispatcher, not served here; the app
// only constructs it).
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }
}
