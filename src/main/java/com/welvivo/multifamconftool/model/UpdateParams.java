/*
 * Generic holder that pairs a system id and a site id with the resource of type T that is being
 * updated.
 */
package com.welvivo.multifamconftool.model;

public class UpdateParams<T> {

    private String systemId;
    private String siteId;
    private T resource;

    public UpdateParams(String systemId, String siteId, T resource) {
        this.systemId = systemId;
        this.siteId = siteId;
        this.resource = resource;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public T getResource() {
        return resource;
    }

    public void setResource(T resource) {
        this.resource = resource;
    }
}
