/*
 * Realm-persisted updater record holding descriptive text, status, upstream and downstream values
 * and firmware version as plain strings, plus two boolean flags. It is stored inside a RealmSite's
 * updaters list and finds that site back through an inverse link, the same way RealmSite finds its
 * system.
 */
package com.welvivo.multifamconftool.storage;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

public class RealmUpdater extends RealmObject {

    /**
     * Unlike RealmSite and RealmSystem, the primary key is a string id with a public setter; two
     * stored updaters can't share one id.
     */
    @PrimaryKey
    private String id;
    private String name;
    private String description;
    private String updaterType;
    private boolean lock;
    private String status;
    private boolean updatePending;
    private String upstream;
    private String downstream;
    private String firmwareVersion;

    /**
     * Resolved from RealmSite.updaters; getRealmSite returns only the first matching site, so an
     * updater listed under several sites reports just one of them.
     */
    @LinkingObjects("updaters")
    private final RealmResults<RealmSite> realmSite = null;

    public String getId() { return this.id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return this.name; }

    public void setName(String name) { this.name = name; }

    public String getDescription() { return this.description; }

    public void setDescription(String description) { this.description = description; }

    public String getUpdaterType() { return this.updaterType; }

    public void setUpdaterType(String updaterType) { this.updaterType = updaterType; }

    public boolean isLock() { return this.lock; }

    public void setLock(boolean lock) { this.lock = lock; }

    public String getStatus() { return this.status; }

    public void setStatus(String status) { this.status = status; }

    public boolean isUpdatePending() { return this.updatePending; }

    public void setUpdatePending(boolean updatePending) { this.updatePending = updatePending; }

    public String getUpstream() { return this.upstream; }

    public void setUpstream(String upstream) { this.upstream = upstream; }

    public String getDownstream() { return this.downstream; }

    public void setDownstream(String downstream) { this.downstream = downstream; }

    public String getFirmwareVersion() { return this.firmwareVersion; }

    public void setFirmwareVersion(String firmwareVersion) { this.firmwareVersion = firmwareVersion; }

    public RealmSite getRealmSite() { return this.realmSite.first(); }
}
