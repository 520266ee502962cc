/*
 * Deprecated result holder for loading an AccentraSite.
 */
package com.welvivo.multifamconftool.event;

import com.welvivo.multifamconftool.model.AccentraSite;

@Deprecated
public class SiteLoadedEvent {

    private AccentraSite site;
    private final boolean successful;

    public SiteLoadedEvent(AccentraSite site) {
        this.site = site;
        this.successful = true;
    }

    /**
     * The no-argument form marks a failure: successful is false and getSite returns null.
     */
    public SiteLoadedEvent() {
        this.successful = false;
    }

    public AccentraSite getSite() {
        return site;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
