/*
 * Thin facade over Firebase Analytics and Crashlytics: user properties and the user id go to both,
 * while logs, exceptions and custom keys go only to Crashlytics.
 */
package com.welvivo.multifamconftool.support;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FirebaseAnalyticsWrapper {
    private final FirebaseAnalytics mFirebaseAnalytics;
    private final FirebaseCrashlytics mFirebaseCrashlytics;

    public FirebaseAnalyticsWrapper(FirebaseAnalytics firebaseAnalytics, FirebaseCrashlytics firebaseCrashlytics) {
        this.mFirebaseAnalytics = firebaseAnalytics;
        this.mFirebaseCrashlytics = firebaseCrashlytics;
    }

    /**
     * A null value still reaches Analytics but is skipped for Crashlytics; an email property also
     * becomes the user id in both, so registerUserEmailProperty identifies the user in each
     * service.
     */
    public void setUserProperty(String name, String value) {
        mFirebaseAnalytics.setUserProperty(name, value);
        if (value != null) {
            mFirebaseCrashlytics.setCustomKey(name, value);
        }
        if (SupportUserProperties.EMAIL.equals(name)) {
            setUserId(value);
        }
    }

    public void setUserId(String id) {
        mFirebaseAnalytics.setUserId(id);
        mFirebaseCrashlytics.setUserId(id);
    }

    public void logEvent(String eventName, Bundle bundle) {
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    public void log(String message) {
        mFirebaseCrashlytics.log(message);
    }

    public void reportException(Throwable throwable) {
        mFirebaseCrashlytics.recordException(throwable);
    }

    public void clearCustomKey(String key) {
        // Clears the key by storing a null string under it.
        mFirebaseCrashlytics.setCustomKey(key, (String)null);
    }

    public void setCustomKey(String key, Object value) {
        // Any value, numbers included, is stored as its String.valueOf text, so 42 becomes "42";
        // null stays null.
        mFirebaseCrashlytics.setCustomKey(key, value == null ? null : String.valueOf(value));
    }

    public void setCustomKey(String key, String value) {
        mFirebaseCrashlytics.setCustomKey(key, value);
    }

    /**
     * The value must not be null: unboxing a null Integer throws NullPointerException, as do the
     * Long and Boolean overloads below.
     */
    public void setCustomKey(String key, Integer value) {
        mFirebaseCrashlytics.setCustomKey(key, value.intValue());
    }

    public void setCustomKey(String key, Long value) {
        mFirebaseCrashlytics.setCustomKey(key, value.longValue());
    }

    public void setCustomKey(String key, Boolean value) {
        mFirebaseCrashlytics.setCustomKey(key, value.booleanValue());
    }

}
