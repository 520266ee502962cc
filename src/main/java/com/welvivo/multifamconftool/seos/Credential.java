/*
 * Contract for a credential that can be parcelled across Android components, with id, status and
 * issuer that can be set, and a request status URL.
 */
package com.welvivo.multifamconftool.seos;

import android.os.Parcelable;

import com.welvivo.multifamconftool.model.ConfigurationType;

public interface Credential extends Parcelable {

    ConfigurationType getConfigurationType();

    String getId();

    void setId(String id);

    String getSystemId();

    String getStatus();

    void setStatus(String status);

    String getIssuer();

    void setIssuer(String issuer);

    String getRequestStatusUrl();
}
