/*
 * Deprecated result holder for loading a list of AccentraSystem; the constructor chosen sets the
 * success flag.
 */
package com.welvivo.multifamconftool.event;

import com.welvivo.multifamconftool.model.AccentraSystem;

import java.util.List;

@Deprecated
public class SystemsLoadedEvent {

    private List<AccentraSystem> systems;
    private final boolean successful;

    public SystemsLoadedEvent(List<AccentraSystem> systems) {
        this.systems = systems;
        this.successful = true;
    }

    /**
     * Failure form: successful is false and getSystems returns null, not an empty list.
     */
    public SystemsLoadedEvent() {
        this.successful = false;
    }

    public List<AccentraSystem> getSystems() {
        return systems;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
