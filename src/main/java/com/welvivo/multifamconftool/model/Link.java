/*
 * Holds a relation name and URL pair that can travel through a Parcel. writeToParcel writes rel
 * and then href, and the protected Parcel constructor, reached through CREATOR, reads them back in
 * that same order. Equality and hashing both depend on the same two fields.
 */
package com.welvivo.multifamconftool.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A link of a server resource: its relation name and URL.
 */
public class Link implements Parcelable {

    private String rel;
    private String href;

    @Override
    public String toString() {
        return "Link{rel='" + rel + "', href='" + href + "'}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Link link = (Link) o;
        return Objects.equals(rel, link.rel) && Objects.equals(href, link.href);
    }

    @Override
    public int hashCode() {
        return Objects.hash(rel, href);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rel);
        dest.writeString(this.href);
    }

    /**
     * Reads must follow the write order in writeToParcel, rel first and then href. Swapping them
     * would put each value into the other field.
     */
    protected Link(Parcel in) {
        this.rel = in.readString();
        this.href = in.readString();
    }

    public static final Parcelable.Creator<Link> CREATOR = new Parcelable.Creator<Link>() {
        public Link createFromParcel(Parcel source) { return new Link(source); }

        public Link[] newArray(int size) { return new Link[size]; }
    };

    public String getRel() { return rel; }

    public String getHref() { return href; }
}
