/*
 * Creates and upgrades the SQLite schema of the credential database, now at version 2. A fresh
 * database gets the version 1 table and then the same column additions that an upgrade from
 * version 1 applies, so both paths end with the same columns. Upgrades from version 1 run those
 * additions in place. Any other upgrade drops the table and rebuilds it, and its rows are lost.
 */
package com.welvivo.multifamconftool.storage;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class CredentialDbCallback extends SupportSQLiteOpenHelper.Callback {
    public static final String ID = "_id";
    public static final String NAME = "cred.db";
    public static final int VERSION = 2;
    public static final String TAG = "CredentialDbCallback";

    static final String CREATE_CREDENTIAL = "CREATE TABLE credential" +
            "(" +
            ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "external_id TEXT NOT NULL, " +
            "key_type TEXT NOT NULL, " +
            "device_type TEXT NOT NULL, " +
            "request_id TEXT NOT NULL, " +
            "system_id TEXT NOT NULL" +
            ")";

    static final String MIGRATION_ADD_REMOVED_TO_CREDENTIAL = "ALTER TABLE credential ADD COLUMN removed BOOLEAN";
    static final String MIGRATION_ADD_STATUS_TO_CREDENTIAL = "ALTER TABLE credential ADD COLUMN status TEXT";
    static final String MIGRATION_ADD_ISSUER_TO_CREDENTIAL = "ALTER TABLE credential ADD COLUMN issuer TEXT";

    /**
     * Both onCreate and onUpgrade apply these statements in list order, so adding a statement here
     * changes both paths.
     */
    static final List<String> MIGRATIONS_V1_to_V2 = new ArrayList<>();

    static {
        MIGRATIONS_V1_to_V2.add(MIGRATION_ADD_REMOVED_TO_CREDENTIAL);
        MIGRATIONS_V1_to_V2.add(MIGRATION_ADD_STATUS_TO_CREDENTIAL);
        MIGRATIONS_V1_to_V2.add(MIGRATION_ADD_ISSUER_TO_CREDENTIAL);
    }

    public CredentialDbCallback() {
        super(VERSION);
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        db.execSQL(CREATE_CREDENTIAL);
        for (String migration : MIGRATIONS_V1_to_V2) {
            db.execSQL(migration);
        }

    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        List<String> allMigrations = new ArrayList<>();
        // Only a start at version 1 has a known migration. For example, 1 to 2 runs the three
        // ALTER statements, while 2 to 3 leaves the list empty and falls through to the
        // drop-and-rebuild branch.
        if (oldVersion == 1 && newVersion > 1) {
            allMigrations.addAll(MIGRATIONS_V1_to_V2);
        }

        if (allMigrations.isEmpty()) {
            db.execSQL("DROP TABLE IF EXISTS credential");
            onCreate(db);
        } else {
            for (String migration : allMigrations) {
                db.execSQL(migration);
            }
        }
    }
}
