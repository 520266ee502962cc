/*
 * Wraps one nullable Short as a Realm object so that lists of short values, such as RealmLock
 * group IDs, can be stored.
 */
package com.welvivo.multifamconftool.storage;

import io.realm.RealmObject;

public class RealmShort extends RealmObject {
    private Short value;

    public RealmShort() {
    }

    public RealmShort(Short value) {
        this.value = value;
    }

    public Short getValue() {
        return value;
    }

    public void setValue(Short value) {
        this.value = value;
    }
}
