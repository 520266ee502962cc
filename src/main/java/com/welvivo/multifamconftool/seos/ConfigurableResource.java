/*
 * Contract for a device resource with identifying fields and firmware version, plus status and
 * ETag values that can be written back.
 */
package com.welvivo.multifamconftool.seos;

public interface ConfigurableResource {
    String getId();

    String getName();

    String getDescription();

    String getFirmwareVersion();

    void setStatus(String status);

    void setETag(String eTag);

    String getETag();

    String getStatus();
}
