/*
 * Contract for lock settings kept per system id plus one default set, each readable once or as an
 * Observable stream, with a single save method.
 */
package com.welvivo.multifamconftool.storage;

import com.welvivo.multifamconftool.model.LockSettings;

import io.reactivex.Observable;

public interface LockSettingStorageService {

    Observable<LockSettings> observeSettings(String systemId);
    LockSettings fetchLockSettings(String systemId);
    LockSettings fetchDefaultSettings();
    Observable<LockSettings> observeDefaultSettings();
    void save(LockSettings settings);

}
