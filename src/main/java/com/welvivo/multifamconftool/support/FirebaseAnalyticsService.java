/*
 * Implements AnalyticsService by forwarding each call to a FirebaseAnalyticsWrapper, tagging the
 * user with the server environment name as soon as it is built. Exceptions derived from
 * AbstractSupportException are also logged as named analytics events before being recorded as
 * crashes.
 */
package com.welvivo.multifamconftool.support;

import android.os.Bundle;

import com.welvivo.multifamconftool.environment.Environment;

public class FirebaseAnalyticsService implements AnalyticsService {


    private final FirebaseAnalyticsWrapper mFirebaseAnalytics;

    static final String ACCENTRA_STATUS_PARAM = "accentra_status";

    public FirebaseAnalyticsService(FirebaseAnalyticsWrapper firebaseAnalytics, Environment environment) {
        this.mFirebaseAnalytics = firebaseAnalytics;
        registerServerEnvironmentProperty(environment.getName());
    }

    @Override
    public void registerUserEmailProperty(String email) {
        mFirebaseAnalytics.setUserProperty(SupportUserProperties.EMAIL, email);

    }

    @Override
    public void registerServerEnvironmentProperty(String serverEnvironment) {
        mFirebaseAnalytics.setUserProperty(SupportUserProperties.ENVIRONMENT, serverEnvironment);
    }

    @Override
    public void reportException(Throwable throwable) {
        // For example, new SupportException(SupportEvents.PROTOCOL_MISMATCH) logs event
        // protocol_mismatch with an empty bundle, since its getEventMessage is null, then falls
        // through to the crash report below.
        if (throwable instanceof AbstractSupportException) {
            final Bundle bundle = new Bundle();
            if (((AbstractSupportException) throwable).getEventMessage() != null) {
                bundle.putString(ACCENTRA_STATUS_PARAM, ((AbstractSupportException) throwable).getEventMessage());
            }
            mFirebaseAnalytics.logEvent(((AbstractSupportException)throwable).getEventKey(), bundle);
        }
        // Runs for every throwable, support exception or not.
        mFirebaseAnalytics.reportException(throwable);
    }

    @Override
    public void log(String message) {
        mFirebaseAnalytics.log(message);
    }

    @Override
    public void clearCustomKey(String key) {
        mFirebaseAnalytics.clearCustomKey(key);
    }

    @Override
    public void setCustomKey(String key, Object value) {
        // The value's static type is Object here, so the wrapper's Object overload always runs and
        // turns it into text.
        mFirebaseAnalytics.setCustomKey(key, value);
    }

}
