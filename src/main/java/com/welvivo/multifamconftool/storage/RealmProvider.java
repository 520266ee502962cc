/*
 * Builds one Realm configuration per provider at schema version 4. On a schema change it deletes
 * the stored Realm instead of migrating. get opens a Realm with that configuration and logs the
 * calling thread when verbose logging is enabled.
 */
package com.welvivo.multifamconftool.storage;

import android.util.Log;

import com.welvivo.multifamconftool.log.LogUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmProvider {

    public static final String TAG = RealmProvider.class.getSimpleName();
    private final RealmConfiguration mRealmConfiguration = new RealmConfiguration.Builder()
            .schemaVersion(4)
            .deleteRealmIfMigrationNeeded()
            .build();

    public Realm get() {
        if (LogUtil.isLoggable(TAG, Log.VERBOSE)) {
            LogUtil.logThread(TAG);
        }
        return Realm.getInstance(mRealmConfiguration);
    }
}
