/*
 * Stores a Credential record, with column-name constants for its database table, and carries it
 * across Android components as a Parcelable. The Parcel constructor and writeToParcel exchange
 * fields in one fixed order, and the enum is written by ordinal with -1 for null. Most accessors
 * implement the Credential interface, and getRequestStatusUrl answers with the stored request id.
 */
package com.welvivo.multifamconftool.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvivo.multifamconftool.seos.Credential;

public class PersistedCredential implements Credential {

    public static final String TABLE = "credential";
    public static final String ID = "external_id";
    public static final String REQUEST_ID = "request_id";
    public static final String ISSUER = "issuer";
    public static final String KEY_TYPE = "key_type";
    public static final String DEVICE_TYPE = "device_type";
    public static final String SYSTEM_ID = "system_id";
    public static final String STATUS = "status";
    public static final String REMOVED = "removed";

    private String id;
    private String requestId;
    private ConfigurationType configurationType;
    private String systemId;
    private String status;
    /**
     * Primitive, so it defaults to false and is never null, unlike the String fields.
     */
    private boolean removed;
    /**
     * Not written to or read from a Parcel and left out of toString, so an unparcelled copy has a
     * null issuer.
     */
    private String issuer;

    public PersistedCredential() {
    }

    /**
     * Leaves status and issuer null and removed false.
     */
    public PersistedCredential(String id, String requestId, ConfigurationType configurationType, String systemId) {
        this.id = id;
        this.requestId = requestId;
        this.configurationType = configurationType;
        this.systemId = systemId;
    }

    public static final Parcelable.Creator<PersistedCredential> CREATOR = new Parcelable.Creator<PersistedCredential>() {
        @Override
        public PersistedCredential createFromParcel(Parcel in) {
            return new PersistedCredential(in);
        }

        @Override
        public PersistedCredential[] newArray(int size) {
            return new PersistedCredential[size];
        }
    };

    @Override
    public String toString() {
        return "PersistedCredential{" +
                "id='" + id + '\'' +
                ", requestId='" + requestId + '\'' +
                ", configurationType=" + configurationType +
                ", systemId='" + systemId + '\'' +
                ", status='" + status + '\'' +
                ", removed=" + removed +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, requestId, the
     * configuration type ordinal, systemId, status, then removed as one byte where any nonzero
     * value means true.
     */
    protected PersistedCredential(Parcel in) {
        id = in.readString();
        requestId = in.readString();
        int tmpConfigurationType = in.readInt();
        // -1 marks null. Any other value indexes values(), so the order of the ConfigurationType
        // constants fixes what a stored parcel means.
        configurationType = tmpConfigurationType == -1 ? null : ConfigurationType.values()[tmpConfigurationType];
        systemId = in.readString();
        status = in.readString();
        removed = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.requestId);
        dest.writeInt(this.configurationType == null ? -1 : this.configurationType.ordinal());
        dest.writeString(this.systemId);
        dest.writeString(this.status);
        dest.writeByte(this.removed ? (byte) 1 : (byte) 0);
    }

    @Override
    public String getRequestStatusUrl() {
        return this.requestId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public ConfigurationType getConfigurationType() {
        return configurationType;
    }

    public void setConfigurationType(ConfigurationType configurationType) {
        this.configurationType = configurationType;
    }

    @Override
    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public String getIssuer() {
        return issuer;
    }

    @Override
    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

}
