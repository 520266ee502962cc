/*
 * Wrapper for a list of systems in a response body; the list is stored as the reference passed in.
 */
package com.welvivo.multifamconftool.model;

import java.util.List;

public class SystemsResponse {
    private List<AccentraSystem> systems;

    public SystemsResponse(List<AccentraSystem> systems) {
        this.systems = systems;
    }

    public SystemsResponse() {}

    public List<AccentraSystem> getSystems() {
        return systems;
    }

    public void setSystems(List<AccentraSystem> systems) {
        this.systems = systems;
    }
}
