/*
 * Models a site that groups locks and updaters under a parent system. The Parcel carries id, name,
 * link and both lists but not the system, so a site rebuilt from a Parcel has a null system and
 * non-null lists. equals and hashCode cover the lists and the system, while toString leaves the
 * lists out.
 */
package com.welvivo.multifamconftool.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AccentraSite implements Parcelable {

    private Long id;
    private String name;
    private Link link;
    private List<AccentraLock> locks;
    private List<AccentraUpdater> updaters;
    private AccentraSystem system;

    public AccentraSite() { }

    public AccentraSite(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return "AccentraSite{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", link=" + link +
                ", system=" + system +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AccentraSite site = (AccentraSite) o;
        // Compares the full lock and updater lists element by element, so sites with the same id
        // but differently loaded lists are not equal.
        return Objects.equals(id, site.id) &&
                Objects.equals(name, site.name) &&
                Objects.equals(link, site.link) &&
                Objects.equals(locks, site.locks) &&
                Objects.equals(updaters, site.updaters) &&
                Objects.equals(system, site.system);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, link, locks, updaters, system);
    }

    /*
    ===============================================================
        Parcelable Implementation
    ===============================================================
    */

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeParcelable(this.link, 0);
        // A null list is replaced with an empty one before writing, so the reader always gets a
        // list. The replacement stays on this object, so getLocks and getUpdaters return empty
        // lists afterwards instead of null.
        if(this.locks == null) this.locks = new ArrayList<AccentraLock>(0);
        dest.writeTypedList(this.locks);
        if(this.updaters == null) this.updaters = new ArrayList<AccentraUpdater>(0);
        dest.writeTypedList(this.updaters);
    }

    /**
     * Reads in writeToParcel's order. Each lock is rebuilt through AccentraLock.CREATOR with only
     * that lock's parcelled fields. system is never read and stays null.
     */
    protected AccentraSite(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.link = in.readParcelable(Link.class.getClassLoader());
        this.locks = in.createTypedArrayList(AccentraLock.CREATOR);
        this.updaters = in.createTypedArrayList(AccentraUpdater.CREATOR);
    }

    public static final Parcelable.Creator<AccentraSite> CREATOR = new Parcelable.Creator<AccentraSite>() {
        public AccentraSite createFromParcel(Parcel source) {
            return new AccentraSite(source);
        }

        public AccentraSite[] newArray(int size) { return new AccentraSite[size]; }
    };

    // getters and setters

    public List<AccentraLock> getLocks() { return locks; }

    public void setLocks(List<AccentraLock> locks) { this.locks = locks; }

    public List<AccentraUpdater> getUpdaters() { return updaters; }

    public void setUpdaters(List<AccentraUpdater> updaters) { this.updaters = updaters; }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public AccentraSystem getSystem() {
        return system;
    }

    public void setSystem(AccentraSystem system) {
        this.system = system;
    }

}
