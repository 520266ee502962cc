/*
 * Models a credential request record: the system, endpoint and card it belongs to, a URL for
 * polling the request, a link, and the request's status fields. Moshi fills the fields from JSON,
 * and callers read them through the Credential interface and the isPending, isDone and isFailed
 * checks. getStatus prefers an explicitly set status and falls back to requestStatus. Only
 * systemId, endpointId, id, requestStatusUrl and link cross a Parcel, so configurationType,
 * message, requestStatus, status and issuer come back null on the receiving side.
 */
package com.welvivo.multifamconftool.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;
import com.welvivo.multifamconftool.seos.Credential;

/**
 * A credential whose request may be in pending, done or failed status.
 */
public class AccentraCredential implements Credential, Parcelable {
    public static final String TAG = "AccentraCredential";

    public String systemId;
    public String endpointId;

    /**
     * Moshi binds this field to the JSON key "cardId", so getId and setId work with the card id
     * the server sends.
     */
    @Json(name = "cardId")
    public String id;

    public String requestStatusUrl;
    public Link link;

    public ConfigurationType configurationType;
    public String message;
    public String requestStatus;
    public String status;
    public String issuer;

    public AccentraCredential() {
    }

    public AccentraCredential(String systemId, String endpointId, String requestStatusUrl) {
        this.systemId = systemId;
        this.endpointId = endpointId;
        this.requestStatusUrl = requestStatusUrl;
    }

    @Override
    public String toString() {
        return "MFCredential{" +
                "systemId='" + systemId + '\'' +
                ", endpointId='" + endpointId + '\'' +
                ", id='" + id + '\'' +
                ", requestStatusUrl='" + requestStatusUrl + '\'' +
                ", link=" + link +
                ", configurationType=" + configurationType +
                ", message='" + message + '\'' +
                ", requestStatus='" + requestStatus + '\'' +
                '}';
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getSystemId() {
        return systemId;
    }

    @Override
    public String getStatus() {
        // An explicit status wins; when it is null the raw requestStatus is returned, so with
        // status null and requestStatus "DONE" the result is "DONE".
        return status != null ? status : getRequestStatus();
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

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    @Override
    public String getRequestStatusUrl() {
        return requestStatusUrl;
    }

    public void setRequestStatusUrl(String requestStatusUrl) {
        this.requestStatusUrl = requestStatusUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes five fields in the exact order the Parcel constructor reads them, so adding a
        // field means changing both places in step; the link is written with flags 0.
        dest.writeString(systemId);
        dest.writeString(endpointId);
        dest.writeString(id);
        dest.writeString(requestStatusUrl);
        dest.writeParcelable(link, 0);
    }

    public static final Parcelable.Creator<AccentraCredential> CREATOR =
            new Parcelable.Creator<AccentraCredential>() {

                public AccentraCredential createFromParcel(Parcel source) {
                    return new AccentraCredential(source);
                }

                public AccentraCredential[] newArray(int size) {
                    return new AccentraCredential[size];
                }
            };

    /**
     * Reads in the same order writeToParcel wrote, and every field not written there stays null.
     */
    private AccentraCredential(Parcel source) {
        this.systemId = source.readString();
        this.endpointId = source.readString();
        this.id = source.readString();
        this.requestStatusUrl = source.readString();
        this.link = source.readParcelable(Link.class.getClassLoader());
    }

    @Override
    public ConfigurationType getConfigurationType() {
        return configurationType;
    }

    public void setConfigurationType(ConfigurationType configurationType) {
        this.configurationType = configurationType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public boolean isPending() {
        // Compares against requestStatus, not getStatus, so setStatus has no effect on these
        // checks; putting the constant first makes a null requestStatus give false instead of
        // throwing.
        return "PENDING".equals(this.getRequestStatus());
    }

    public boolean isDone() {
        return "DONE".equals(this.getRequestStatus());
    }

    public boolean isFailed() {
        return "FAILED".equals(this.getRequestStatus());
    }
}
