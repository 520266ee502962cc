/*
 * Stores named lock settings in three SQLite tables reached through a BriteDatabase:
 * lock_settings; ble_settings, linked by lock_settings_id; and ble_characteristics, linked by
 * ble_settings_id. save writes the parent row first and passes each generated row id down to its
 * children, all inside one transaction. Reads run a left join and MAP folds the joined rows for
 * one name into a LockSettings with optional BLE settings and a set of characteristic UUIDs.
 * Nullable enums and booleans are stored as -1 and read back as null. observeDefaultSettings makes
 * sure a "default" row exists before it starts observing.
 */
package com.welvivo.multifamconftool.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite3.BriteDatabase;
import com.welvivo.multifamconftool.model.BleLockSettings;
import com.welvivo.multifamconftool.model.CharacteristicUuid;
import com.welvivo.multifamconftool.model.LockSettingUtil;
import com.welvivo.multifamconftool.model.LockSettings;
import com.welvivo.multifamconftool.model.Rssi;
import com.welvivo.multifamconftool.model.TxPower;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import timber.log.Timber;

/**
 * Storage class for lock settings.
 */
public class LockSettingsStorage implements LockSettingStorageService {

    public static final String TAG = "LockSettingsStorage";

    /**
     * Set once by the constructor; every query, insert and transaction in this class goes through
     * it.
     */
    BriteDatabase mDatabase;

    public LockSettingsStorage(BriteDatabase database) {
        this.mDatabase = database;
    }

    /**
     * The LEFT JOINs keep a settings row that has no BLE or characteristic rows, leaving the
     * joined columns null. A settings row with three characteristics comes back as three rows, and
     * each repeats the settings and BLE columns.
     */
    static final String FETCH_ALL = "SELECT * FROM lock_settings"
            + " LEFT JOIN ble_settings"
            + " ON ble_settings.lock_settings_id = lock_settings._id"
            + " LEFT JOIN ble_characteristics"
            + " ON ble_characteristics.ble_settings_id = ble_settings._id";

    /**
     * Even with one name bound, the result can hold several rows, one for each characteristic.
     */
    private static final String SELECT_SETTINGS_BY_NAME =
            FETCH_ALL + " WHERE name = ?";

    /**
     * The cursor must already be on the first row for a name. Example: with three characteristic
     * rows, the settings and BLE values are read from row one, then the loop below collects a UUID
     * from rows one, two and three and leaves the cursor past the end.
     */
    public static Function<Cursor, LockSettings> MAP =
            cursor -> {
                LockSettings settings = new LockSettings();
                settings.setName(CursorHelper.getString(cursor, "name"));
                settings.setVolume(convertToVolume(CursorHelper.getInt(cursor, "volume")));
                settings.setLanguage(convertToLanguage(CursorHelper.getInt(cursor, "language")));
                settings.setInsideLEDEnabled(convertToBoolean(CursorHelper.getInt(cursor, "inside_led")));
                settings.setAutoRelockTime(CursorHelper.getInt(cursor, "auto_relock"));
                settings.setOneTouchLockingEnabled(convertToBoolean(CursorHelper.getInt(cursor, "one_touch")));
                settings.setPrivacyButtonEnabled(convertToBoolean(CursorHelper.getInt(cursor, "privacy")));
                settings.setEscapeReturnEnabled(convertToBoolean(CursorHelper.getInt(cursor, "escape_return")));

                // With FETCH_ALL the joined columns are always present, so a null
                // lock_settings_id marks a settings row that has no BLE data.
                int bleLockIdIndex = cursor.getColumnIndex("lock_settings_id");
                // rssi_tap is present only when the BLE table is joined. The second test skips BLE
                // parsing for a left-joined row whose BLE side is all null.
                if (Arrays.asList(cursor.getColumnNames()).contains("rssi_tap")
                        && (bleLockIdIndex == -1 || !cursor.isNull(bleLockIdIndex))) {
                    BleLockSettings bleSettings = new BleLockSettings();
                    bleSettings.setRssiTap(convertToRssi(CursorHelper.getByte(cursor, "rssi_tap")));
                    bleSettings.setRssiTwistAndGo(convertToRssi(CursorHelper.getByte(cursor, "rssi_twist_and_go")));
                    bleSettings.setRssiSeamless(convertToRssi(CursorHelper.getByte(cursor, "rssi_seamless")));
                    // This column name must stay identical to the key written in
                    // from(BleLockSettings, long), or the value is not read back.
                    bleSettings.setRssiAppSpecific(convertToRssi(CursorHelper.getByte(cursor, "ssi_app_specific")));
                    bleSettings.setTxPower(convertToTxPower(CursorHelper.getByte(cursor, "tx_power")));
                    bleSettings.setServiceUuid(convertToUuid(CursorHelper.getString(cursor, "service_uuid")));
                    bleSettings.setEnableAccessAdvertise(convertToBoolean(CursorHelper.getInt(cursor, "enable_access_advertise")));
                    bleSettings.setEnableConfigAdvertise(convertToBoolean(CursorHelper.getInt(cursor, "enable_config_advertise")));
                    settings.setBleLockSettings(bleSettings);

                    if (Arrays.asList(cursor.getColumnNames()).contains("characteristic_uuid")) {
                        Set<CharacteristicUuid> uuids = new HashSet<>();
                        // do-while so the current row's UUID counts before moving on. A null
                        // characteristic_uuid, from BLE settings with no characteristics, is
                        // skipped and leaves an empty set.
                        do {
                            CharacteristicUuid uuid = convertToCharacteristicUuid(
                                    CursorHelper.getString(cursor, "characteristic_uuid"));
                            if (uuid != null) {
                                uuids.add(uuid);
                            }
                        } while (cursor.moveToNext());
                        bleSettings.setCharacteristicUuids(uuids);
                    }
                }
                return settings;
            };

    /**
     * Counts joined rows, not settings. One settings row with three characteristics counts as
     * three.
     */
    public synchronized int rowCount() {
        try (Cursor cursor = mDatabase.query(FETCH_ALL)) {
            return cursor.getCount();
        }
    }

    @Override
    public void save(LockSettings settings) {
        Timber.d("saving %s", settings);
        // Parent rows go in first because their returned row ids are the foreign keys for the
        // child rows. If something throws before markSuccessful, closing the transaction ends it
        // without committing, so no partial write remains.
        try (BriteDatabase.Transaction t = mDatabase.newTransaction()) {
            long lockSettingsId = mDatabase.insert("lock_settings", SQLiteDatabase.CONFLICT_REPLACE, from(settings));
            BleLockSettings bleLockSettings = settings.getBleLockSettings();
            if (bleLockSettings != null) {
                long bleSettingsId = mDatabase.insert("ble_settings", SQLiteDatabase.CONFLICT_REPLACE,
                        from(bleLockSettings, lockSettingsId));
                Set<CharacteristicUuid> characteristicUuids = bleLockSettings.getCharacteristicUuids();
                if (characteristicUuids != null && !characteristicUuids.isEmpty()) {
                    for (CharacteristicUuid uuid : characteristicUuids) {
                        mDatabase.insert("ble_characteristics", SQLiteDatabase.CONFLICT_REPLACE,
                                from(uuid, bleSettingsId));
                    }
                }
            }
            t.markSuccessful();
        } catch (SQLiteConstraintException e) {
            Timber.e(e, "Constraint exception when inserting %s.", settings);
        }
    }

    @Override
    public LockSettings fetchDefaultSettings() {
        // fetchLockSettings also returns null after any query or mapping error, so that case also
        // saves and returns the DEFAULT constant.
        LockSettings settings = fetchLockSettings("default");
        if (settings == null) {
            settings = LockSettings.DEFAULT;
            save(settings);
        }
        return settings;
    }

    @Override
    public LockSettings fetchLockSettings(String name) {
        Cursor cursor = null;
        LockSettings settings = null;
        try {
            Timber.d(SELECT_SETTINGS_BY_NAME);
            cursor = mDatabase.query(SELECT_SETTINGS_BY_NAME, name);
            if (cursor.moveToFirst()) {
                settings = MAP.apply(cursor);
            }
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Timber.d("Successfully queried settings: %s", settings);
        return settings;
    }

    @Override
    public Observable<LockSettings> observeSettings(String name) {
        Timber.d("observe locksettings %s", name);
        // The query re-runs whenever any of the three listed tables changes through this
        // BriteDatabase. A name with no rows emits nothing.
        return mDatabase.createQuery(
                Arrays.asList(
                        "lock_settings",
                        "ble_settings",
                        "ble_characteristics"),
                SELECT_SETTINGS_BY_NAME,
                name).mapToOne(MAP)
                .filter(Objects::nonNull);
    }

    @Override
    public Observable<LockSettings> observeDefaultSettings() {
        // The result is discarded. The call is made first so that a missing default row is
        // inserted and the observer gets a value at once instead of waiting for a later save.
        fetchDefaultSettings();
        return observeSettings("default");
    }

    /**
     * Language, volume and the four flags are written as -1 when null, so MAP can tell unset apart
     * from 0 or false.
     */
    ContentValues from(LockSettings settings) {
        ContentValues values = new ContentValues();
        values.put("name", settings.getName());
        values.put("language", convertToInt(settings.getLanguage()));
        values.put("volume", convertToInt(settings.getVolume()));
        values.put("auto_relock", settings.getAutoRelockTime());
        values.put("inside_led", convertToInt(settings.isInsideLEDEnabled()));
        values.put("one_touch", convertToInt(settings.isOneTouchLockingEnabled()));
        values.put("privacy", convertToInt(settings.isPrivacyButtonEnabled()));
        values.put("escape_return", convertToInt(settings.isEscapeReturnEnabled()));
        return values;
    }

    /**
     * Requires a non-null Rssi for each of the four RSSI fields and a non-null TxPower, because
     * convertToByte dereferences them.
     */
    private ContentValues from(BleLockSettings settings, long lockSettingsId) {
        ContentValues values = new ContentValues();
        values.put("lock_settings_id", lockSettingsId);
        values.put("rssi_tap", convertToByte(settings.getRssiTap()));
        values.put("rssi_twist_and_go", convertToByte(settings.getRssiTwistAndGo()));
        values.put("rssi_seamless", convertToByte(settings.getRssiSeamless()));
        values.put("ssi_app_specific", convertToByte(settings.getRssiAppSpecific()));
        values.put("tx_power", convertToByte(settings.getTxPower()));
        values.put("service_uuid", convertToString(settings.getServiceUuid()));
        values.put("enable_access_advertise", convertToInt(settings.getEnableAccessAdvertise()));
        values.put("enable_config_advertise", convertToInt(settings.getEnableConfigAdvertise()));
        return values;
    }

    /**
     * Writes one row per characteristic UUID, as UUID.toString text, under the given BLE settings
     * row.
     */
    private ContentValues from(CharacteristicUuid uuid, long bleSettingsId) {
        ContentValues values = new ContentValues();
        values.put("ble_settings_id", bleSettingsId);
        values.put("characteristic_uuid", convertToString(uuid));
        return values;
    }

    /**
     * -1 is the stored form of null, the inverse of convertToInt(VolumeLevel).
     */
    static LockSettingUtil.VolumeLevel convertToVolume(Integer volumeNumber) {
        // Both null and the -1 sentinel become null; any other number goes to VolumeLevel.from.
        if (volumeNumber == null || volumeNumber == -1) return null;
        return LockSettingUtil.VolumeLevel.from(volumeNumber);
    }

    static LockSettingUtil.LanguageValue convertToLanguage(Integer languageId) {
        // Uses the same -1 sentinel as volume and reverses convertToInt(LanguageValue).
        if (languageId == null || languageId == -1) return null;
        return LockSettingUtil.LanguageValue.from(languageId);
    }

    static String convertToString(UUID uuid) {
        if (uuid == null) return null;
        return uuid.toString();
    }

    static String convertToString(CharacteristicUuid uuid) {
        if (uuid == null) return null;
        return convertToString(uuid.getUuid());
    }

    static UUID convertToUuid(String uuid) {
        if (uuid == null) return null;
        // UUID.fromString throws on malformed text. Inside fetchLockSettings that exception is
        // caught and the whole lookup returns null.
        return UUID.fromString(uuid);
    }

    static CharacteristicUuid convertToCharacteristicUuid(String uuid) {
        // A null column from a left-joined row gives null, and MAP skips it.
        if (uuid == null) return null;
        return new CharacteristicUuid(convertToUuid(uuid));
    }

    static Byte convertToByte(Rssi rssi) {
        // Has no null check, so a null Rssi throws NullPointerException.
        return rssi.getValue();
    }

    static Byte convertToByte(TxPower txPower) {
        return txPower.getValue();
    }

    static Rssi convertToRssi(Byte rssi) {
        // Wraps whatever Byte the cursor returned, with no null check here.
        return new Rssi(rssi);
    }

    static TxPower convertToTxPower(Byte txPower) {
        return new TxPower(txPower);
    }

    static Integer convertToInt(LockSettingUtil.LanguageValue lang) {
        if (lang == null) {
            // -1 is the stored form of an unset language and is read back as null by
            // convertToLanguage.
            return -1;
        }
        return lang.getValue();
    }

    static Integer convertToInt(LockSettingUtil.VolumeLevel volume) {
        if (volume == null) {
            // -1 is the stored form of an unset volume and is read back as null by
            // convertToVolume.
            return -1;
        }
        return volume.getValue();
    }

    /**
     * null→-1, true→1, false→0. convertToBoolean(int) reverses this.
     */
    static int convertToInt(Boolean bool) {
        if (bool == null) {
            return -1;
        }
        return bool ? 1 : 0;
    }

    /**
     * Any value other than 0 or 1, including the -1 sentinel, reads back as null, so a null
     * Boolean survives a round trip.
     */
    static Boolean convertToBoolean(int bool) {
        switch (bool) {
            case 1:
                return true;
            case 0:
                return false;
            default:
                return null;
        }
    }
}
