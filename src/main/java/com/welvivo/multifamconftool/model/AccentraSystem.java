/*
 * Models a top-level system that holds sites, a link and a mobile BLE flag, and that is shown as
 * an entry in the home resource list. The Parcel carries every field, writing a null site list as
 * empty. For the list-item interface the abbreviation comes from the name, while the alert and
 * icon accessors return 0.
 */
package com.welvivo.multifamconftool.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvivo.multifamconftool.ui.home.AbstractResourceListItem;
import com.welvivo.multifamconftool.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AccentraSystem implements Parcelable, AbstractResourceListItem {

    private String name;
    private Long id;
    private List<AccentraSite> sites;
    private Link link;
    private boolean mobileBleEnabled;

    public AccentraSystem() {
    }

    public AccentraSystem(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints only name, id and the BLE flag; sites and link are left out.
        return  "MFSystem{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", mobileBleEnabled=" + mobileBleEnabled +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.name);
        // A null site list is replaced by an empty one on this object before writing, so the
        // reader gets a list and getSites stops returning null here.
        if(this.sites == null) this.sites = new ArrayList<AccentraSite>(0);
        dest.writeTypedList(this.sites);
        dest.writeParcelable(this.link, 0);
        // The boolean travels as an int, and the constructor treats only 1 as true.
        dest.writeInt(this.mobileBleEnabled ? 1 : 0);
    }

    protected AccentraSystem(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        // Each site is rebuilt through AccentraSite.CREATOR, and since sites do not parcel their
        // system, their system back-reference is null after this.
        this.sites = in.createTypedArrayList(AccentraSite.CREATOR);
        this.link = in.readParcelable(Link.class.getClassLoader());
        this.mobileBleEnabled = in.readInt() == 1;

    }

    public static final Parcelable.Creator<AccentraSystem> CREATOR = new Parcelable.Creator<AccentraSystem>() {
        public AccentraSystem createFromParcel(Parcel source) {
            return new AccentraSystem(source);
        }

        public AccentraSystem[] newArray(int size) {
            return new AccentraSystem[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public List<AccentraSite> getSites() {
        return sites;
    }

    public void setSites(List<AccentraSite> sites) {
        this.sites = sites;
    }

    public boolean isMobileBleEnabled() { return mobileBleEnabled; }

    public void setMobileBleEnabled(boolean mobileBleEnabled) {
        this.mobileBleEnabled = mobileBleEnabled;
    }

    /**
     * Abbreviation of the system name.
     */
    @Override
    public String getAbbreviation() {
        return StringUtils.abbreviate(getName());
    }

    @Override
    public Integer getAlertMessage() {
        // The alert and both icon accessors return 0 rather than a resource id, so callers always
        // receive a non-null Integer.
        return 0;
    }

    @Override
    public Integer getIconDrawable() {
        return 0;
    }

    @Override
    public Integer getIconHighlightDrawable() {
        return 0;
    }
}
