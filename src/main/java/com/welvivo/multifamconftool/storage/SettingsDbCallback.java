/*
 * Defines the settings SQLite database schema at version 3: lock_settings rows, ble_settings rows
 * pointing at a lock setting, and ble_characteristics rows pointing at a BLE setting. The open
 * helper calls onCreate for a new file and onUpgrade when the stored version is older, and both
 * paths end with the same three tables.
 */
package com.welvivo.multifamconftool.storage;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class SettingsDbCallback extends SupportSQLiteOpenHelper.Callback {
    public final static String TAG = "SettingsDbCallback";

    public final static String NAME = "settings.db";
    /**
     * Raising this number makes the helper run onUpgrade on existing databases, which wipes every
     * stored setting.
     */
    public final static int VERSION = 3;
    public final static String ID = "_id";


    /**
     * The UNIQUE name column makes a second insert with an existing name fail under SQLite's
     * default conflict handling.
     */
    final static String CREATE_SETTINGS_TABLE =
        "CREATE TABLE lock_settings(" + ID +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT UNIQUE," +
                " language INTEGER," +
                " volume INTEGER," +
                " auto_relock INTEGER," +
                " inside_led INTEGER," +
                " one_touch INTEGER," +
                " privacy INTEGER," +
                " escape_return INTEGER" +
                ")";
    final static String CREATE_BLE_SETTINGS_TABLE =
        "CREATE TABLE ble_settings(" + ID +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "rssi_tap INTEGER," +
                " rssi_twist_and_go INTEGER," +
                " rssi_seamless INTEGER," +
                " ssi_app_specific INTEGER," +
                " tx_power INTEGER," +
                " service_uuid TEXT," +
                " enable_access_advertise INTEGER," +
                " enable_config_advertise INTEGER," +
                " lock_settings_id INTEGER," +
                " FOREIGN KEY (lock_settings_id) REFERENCES lock_settings(" + ID + ")" +
                ")";
    final static String CREATE_BLE_CHARACTERISTICS_TABLE =
        "CREATE TABLE ble_characteristics(" + ID +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "characteristic_uuid TEXT,"+
                " ble_settings_id INTEGER," +
                " FOREIGN KEY(ble_settings_id) REFERENCES ble_settings(" + ID + ")" +
                ")";

    public SettingsDbCallback() {
        super(VERSION);
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL(CREATE_SETTINGS_TABLE);
        db.execSQL(CREATE_BLE_SETTINGS_TABLE);
        db.execSQL(CREATE_BLE_CHARACTERISTICS_TABLE);
    }

    /**
     * Upgrades don't migrate data: any upgrade drops all three tables and rebuilds them empty.
     */
    @Override
    public void onUpgrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        // Tables are dropped children first, so when foreign keys are enforced no remaining table
        // still references one that is already gone.
        db.execSQL("DROP TABLE IF EXISTS ble_characteristics");
        db.execSQL("DROP TABLE IF EXISTS ble_settings");
        db.execSQL("DROP TABLE IF EXISTS lock_settings");
        onCreate(db);
    }
}
