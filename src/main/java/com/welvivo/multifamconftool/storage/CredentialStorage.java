/*
 * Persists credentials in the SQLite table credential through a BriteDatabase, turning each row
 * into a PersistedCredential and each credential back into ContentValues. Deletion is soft: rows
 * get removed set to true and stay visible to the all-rows and with-removed lookups, while the
 * active queries filter them out. Saving hard-deletes equivalent rows and then inserts, both in
 * one transaction, so after a save no other row shares its slot. Most public methods are
 * synchronized on the instance, and the fetch methods log failures and return what they had.
 */
package com.welvivo.multifamconftool.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.squareup.sqlbrite3.BriteDatabase;
import com.welvivo.multifamconftool.log.LogUtil;
import com.welvivo.multifamconftool.model.ConfigurationType;
import com.welvivo.multifamconftool.model.PersistedCredential;
import com.welvivo.multifamconftool.seos.Credential;
import com.welvivo.multifamconftool.util.Preferences;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CredentialStorage implements CredentialStorageService {

    private static final String SELECT_ALL_WITH_REMOVED_QUERY = "SELECT * FROM credential";
    /**
     * NOT(removed) matches rows whose removed column is stored false; saveCredential always writes
     * false, so rows it inserts appear here until they are soft-deleted.
     */
    private static final String SELECT_ALL_ACTIVE_QUERY = "SELECT * FROM credential WHERE NOT(removed)";
    private static final String SELECT_ACTIVE_CREDENTIAL_QUERY = "SELECT * FROM credential WHERE NOT(removed) AND system_id = ? AND key_type = ?;";
    private static final String SELECT_ACTIVE_CONFLICTING_CREDENTIAL_QUERY = "SELECT * FROM credential WHERE NOT(removed) AND key_type = ?;";
    private static final String SELECT_CREDENTIAL_WITH_REMOVED_QUERY = "SELECT * FROM credential WHERE system_id = ? AND key_type = ?;";

    private static final String WHERE_NOT_REMOVED = "WHERE NOT(removed)";
    private final static String WHERE_CLAUSE_CREDENTIAL_WITH_REMOVED_QUERY = "system_id = ? AND key_type = ?;";


    /**
     * Builds a PersistedCredential from the cursor's current row, and key_type and device_type
     * together give the configuration type. A missing column throws from CursorHelper, and the
     * issuer column is not read.
     */
    private static final Function<Cursor, Credential> MAP = cursor -> {
        final PersistedCredential credential = new PersistedCredential();
        credential.setId(CursorHelper.getString(cursor, "external_id"));
        final String deviceType = CursorHelper.getString(cursor, "device_type");

        credential.setConfigurationType(ConfigurationType.from(CursorHelper.getString(cursor, "key_type"), deviceType));
        credential.setSystemId(CursorHelper.getString(cursor, "system_id"));
        credential.setRequestId(CursorHelper.getString(cursor, "request_id"));
        credential.setStatus(CursorHelper.getString(cursor, "status"));
        credential.setRemoved(CursorHelper.getBoolean(cursor, "removed"));
        return credential;

    };
    public static final String TAG = "CredentialStorage";

    private final BriteDatabase mDatabase;
    /**
     * Supplies the issuer written with each saved row.
     */
    private final Preferences mPreferences;

    public CredentialStorage(BriteDatabase briteDatabase, Preferences preferences) {
        mDatabase = briteDatabase;
        mPreferences = preferences;
    }

    /**
     * Counts every row, soft-deleted ones included; unlike the fetch methods, it lets query
     * failures propagate.
     */
    public synchronized int rowCount() {
        Cursor cursor = null;
        try {
            cursor = mDatabase.query(SELECT_ALL_WITH_REMOVED_QUERY);
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns soft-deleted rows too. A failure is logged and the rows mapped so far are returned,
     * so if the third row fails to map, the list holds the first two.
     */
    @Override
    public synchronized List<Credential> fetchAllCredentials() {
        Cursor cursor = null;
        List<Credential> credentials = new ArrayList<>();

        try {
            cursor = mDatabase.query(SELECT_ALL_WITH_REMOVED_QUERY);
            while (cursor.moveToNext()) {
                credentials.add(MAP.apply(cursor));
            }
        } catch (Exception e) {
            Timber.d(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return credentials;
    }

    @Override
    public synchronized List<Credential> fetchActiveCredentials() {
        Cursor cursor = null;
        List<Credential> credentials = new ArrayList<>();

        try {
            cursor = mDatabase.query(SELECT_ALL_ACTIVE_QUERY);
            while (cursor.moveToNext()) {
                credentials.add(MAP.apply(cursor));
            }
        } catch (Exception e) {
            Timber.d(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return credentials;
    }

    /**
     * Finds every active row with key_type SETUP, whatever its system; a setup-card save clears
     * this same key type across all systems.
     */
    @Override
    public List<Credential> fetchConflictingCredentials() {
        List<Credential> credentials = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = mDatabase.query(SELECT_ACTIVE_CONFLICTING_CREDENTIAL_QUERY, "SETUP");
            while (cursor.moveToNext()) {
                credentials.add(MAP.apply(cursor));
            }

        } catch (Exception e) {
            Timber.d(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return credentials;
    }

    /**
     * With removed set to true, the lookup also matches soft-deleted rows rather than only them.
     * Returns the first matching row, or null when nothing matches or the query fails.
     */
    @Override
    public synchronized Credential fetchCredentialFor(String systemId, ConfigurationType configurationType, boolean removed) {
        Cursor cursor = null;
        Credential credential = null;

        try {
            if (removed) {
                cursor = mDatabase.query(SELECT_CREDENTIAL_WITH_REMOVED_QUERY, systemId, configurationType.getEncryptionType());
            } else {
                cursor = mDatabase.query(SELECT_ACTIVE_CREDENTIAL_QUERY, systemId, configurationType.getEncryptionType());
            }
            if (cursor.moveToFirst()) {
                credential = MAP.apply(cursor);
            }
        } catch (Exception e) {
            Timber.d(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return credential;
    }

    /**
     * Replaces rather than adds. If the insert throws, markSuccessful is skipped and end() rolls
     * back the deletions as well. The new row is active and records the email address from
     * preferences as its issuer.
     */
    @Override
    public synchronized void saveCredential(Credential credential) {
        final BriteDatabase.Transaction transaction = mDatabase.newTransaction();
        try {
            hardDeleteEquivalentCredentials(credential);

            final ContentValues values = fromCredential(credential);
            values.put("removed", false);
            values.put("issuer", mPreferences.getEmailAddress());
            mDatabase.insert("credential", SQLiteDatabase.CONFLICT_ABORT, values);
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * A setup card deletes every row with key_type SETUP across all systems. Other credentials
     * delete only rows with the same system id and key type, soft-deleted ones included. This runs
     * inside the caller's transaction.
     */
    void hardDeleteEquivalentCredentials(Credential credential) {
        int affected;

        if (credential.getConfigurationType().isSetupCard()) {
            affected = mDatabase.delete("credential", "key_type = ?", "SETUP");
        } else {
            affected = mDatabase.delete("credential", WHERE_CLAUSE_CREDENTIAL_WITH_REMOVED_QUERY, credential.getSystemId(), credential.getConfigurationType().getEncryptionType());
        }

        if (LogUtil.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, String.format("Deleted %d rows for %s", affected, credential.toString()));
        }

    }

    /**
     * Rows whose external_id equals the credential id are rewritten from the credential and
     * flagged removed, so the with-removed lookups can still read them. Issuer keeps its saved
     * value, and an unknown id updates zero rows without error.
     */
    @Override
    public synchronized void deleteCredential(Credential credential) {
        ContentValues values = fromCredential(credential);
        values.put("removed", true);

        int affected = mDatabase.update("credential", SQLiteDatabase.CONFLICT_ABORT, values, "external_id = ?", credential.getId());
        if (LogUtil.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, String.format("Soft Deleted %d rows for %s", affected, credential.toString()));
        }
    }

    /**
     * Maps every column except removed and issuer, which each caller sets. request_id receives the
     * request status URL, and MAP reads it back as the request id.
     */
    private ContentValues fromCredential(Credential credential) {
        final ContentValues contentValue = new ContentValues();
        contentValue.put("external_id", credential.getId());
        contentValue.put("request_id", credential.getRequestStatusUrl());
        contentValue.put("system_id", credential.getSystemId());
        contentValue.put("key_type", credential.getConfigurationType().getEncryptionType());
        contentValue.put("device_type", credential.getConfigurationType().getDeviceType());
        contentValue.put("status", credential.getStatus());

        return contentValue;
    }

}
