/*
 * Realm-persisted site that owns ordered lists of locks and updaters. It reaches its parent system
 * through a back-link from RealmSystem.sites rather than a stored field.
 */
package com.welvivo.multifamconftool.storage;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.Index;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

public class RealmSite extends RealmObject {

    /**
     * String primary key, unique per stored site; this class offers only a getter, so it can be
     * read but not assigned through it.
     */
    @PrimaryKey
    private String primaryKey;
    @Index
    private long id;
    private String name;
    private RealmList<RealmLock> locks;
    private RealmList<RealmUpdater> updaters;

    /**
     * Realm fills this with every RealmSystem whose sites list holds this object; nothing here
     * writes it.
     */
    @LinkingObjects("sites")
    private final RealmResults<RealmSystem> system = null;

    public RealmList<RealmLock> getLocks() {
        return locks;
    }

    public void setLocks(RealmList<RealmLock> locks) {
        this.locks = locks;
    }

    public RealmList<RealmUpdater> getUpdaters() { return updaters; }

    public void setUpdaters(RealmList<RealmUpdater> updaters) { this.updaters = updaters; }

    public RealmSystem getSystem() {
        return this.system.first();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }
}
