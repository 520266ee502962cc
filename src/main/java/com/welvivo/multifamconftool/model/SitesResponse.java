/*
 * Wrapper for a list of sites in a response body, with the list exposed as a public field.
 */
package com.welvivo.multifamconftool.model;

import java.util.List;

public class SitesResponse {


    public List<AccentraSite> sites;

    public SitesResponse() {}

    public SitesResponse(List<AccentraSite> sites) {
        this.sites = sites;
    }

    public List<AccentraSite> getSites() {
        return sites;
    }

    public void setSites(List<AccentraSite> sites) {
        this.sites = sites;
    }
}
