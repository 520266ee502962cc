/*
 * Realm-persisted system keyed by a numeric id, carrying a name, a mobile BLE flag and the list of
 * sites it contains.
 */
package com.welvivo.multifamconftool.storage;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmSystem extends RealmObject {

    @PrimaryKey
    private long id;
    private String name;
    private boolean mobileBleEnabled;
    /**
     * Owning side of the site link: RealmSite.getSystem reads the systems whose list holds a given
     * site, so adding or removing a site here changes what that site reports.
     */
    private RealmList<RealmSite> sites;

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

    public RealmList<RealmSite> getSites() {
        return sites;
    }

    public void setSites(RealmList<RealmSite> sites) {
        this.sites = sites;
    }

    public boolean isMobileBleEnabled() {
        return mobileBleEnabled;
    }

    public void setMobileBleEnabled(boolean mobileBleEnabled) {
        this.mobileBleEnabled = mobileBleEnabled;
    }
}
