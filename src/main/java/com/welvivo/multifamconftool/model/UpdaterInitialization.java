/*
 * Carries the setup data for an updater: upstream and downstream URLs, numeric system and site
 * ids, and an updater id. The no-arg constructor together with the setters lets the object be
 * filled field by field. areURLsValid checks both URLs through StringUtils.
 */
package com.welvivo.multifamconftool.model;

import com.welvivo.multifamconftool.util.StringUtils;

public class UpdaterInitialization {
    /**
     * Fields are package-private, so classes in this package can read and set them directly.
     */
    String upstream;
    String downstream;
    /**
     * Unset ints default to 0, which is indistinguishable from an id of 0.
     */
    int systemId;
    int siteId;
    String updaterId;

    public UpdaterInitialization(String upstream,
                                 String downstream,
                                 int systemId,
                                 int siteId,
                                 String updaterId) {
        this.upstream = upstream;
        this.downstream = downstream;
        this.systemId = systemId;
        this.siteId = siteId;
        this.updaterId = updaterId;
    }

    public UpdaterInitialization() {
        //no-arg constructor
    }

    @Override
    public String toString() {
        // The class name in the text differs from the type name, and the numeric ids are printed
        // inside quotes, for example systemId='3'.
        return "UpdaterInitializationInformation{" +
                "upstream='" + upstream + '\'' +
                ", downstream='" + downstream + '\'' +
                ", systemId='" + systemId + '\'' +
                ", siteId='" + siteId + '\'' +
                ", updaterId='" + updaterId + '\'' +
                '}';
    }

    /**
     * Returns the negation of StringUtils.isNullOrEmpty applied to both URLs; the ids are not
     * checked.
     */
    public boolean areURLsValid() {
        return !StringUtils.isNullOrEmpty(upstream, downstream);
    }

    public String getUpstream() {
        return upstream;
    }

    public String getDownstream() {
        return downstream;
    }

    public int getSystemId() {
        return systemId;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getUpdaterId() {
        return updaterId;
    }

    public void setUpstream(String upstream) {
        this.upstream = upstream;
    }

    public void setDownstream(String downstream) {
        this.downstream = downstream;
    }

    public void setSystemId(int systemId) {
        this.systemId = systemId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setUpdaterId(String updaterId) {
        this.updaterId = updaterId;
    }
}
