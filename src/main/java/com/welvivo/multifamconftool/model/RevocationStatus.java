/*
 * Holds the result of a credential revocation request, deserialized with Moshi, with the JSON key
 * cardId mapped to id. The three is-methods log the current status and compare it against fixed
 * status strings.
 */
package com.welvivo.multifamconftool.model;

import android.util.Log;

import com.squareup.moshi.Json;

public class RevocationStatus {
    /**
     * Moshi reads and writes this field under the JSON name cardId rather than id.
     */
    @Json(name = "cardId")
    public String id;
    public String message;
    public String requestStatus;


    public RevocationStatus() {
        //no-arg constructor
    }

    public RevocationStatus(String id, String message, String requestStatus) {
        this.id = id;
        this.message = message;
        this.requestStatus = requestStatus;
    }



    @Override
    public String toString() {
        return "RevocationStatus{" +
                "id='" + id + '\'' +
                ", message='" + message + '\'' +
                ", requestStatus='" + requestStatus + '\'' +
                '}';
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

    /**
     * The comparison is exact and case-sensitive, and a null status yields false, so a null or
     * unknown status makes isPending, isDone and isFailed all false.
     */
    public boolean isPending() {
        Log.d("RevStat", "isPending check for status= " + getRequestStatus());
        return "PENDING".equals(getRequestStatus());
    }

    public boolean isDone() {
        Log.d("RevStat", "isDone check for status= " + getRequestStatus());
        return "DONE".equals(getRequestStatus());
    }

    public boolean isFailed() {
        Log.d("RevStat", "isFailed check for status= " + getRequestStatus());
        return "FAILED".equals(getRequestStatus());
    }
}
