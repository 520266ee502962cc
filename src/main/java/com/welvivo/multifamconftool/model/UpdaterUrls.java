/*
 * Immutable pair of upstream and downstream URLs, with a validity check delegated to StringUtils.
 */
package com.welvivo.multifamconftool.model;

import com.welvivo.multifamconftool.util.StringUtils;

public class UpdaterUrls {
    String upstream;
    String downstream;

    /**
     * The parameter order is downstream first, then upstream, which is the reverse of the field
     * order.
     */
    public UpdaterUrls(String downstream, String upstream) {
        this.upstream = upstream;
        this.downstream = downstream;
    }

    public String getUpstream() {
        return upstream;
    }

    public String getDownstream() {
        return downstream;
    }

    public boolean isValid() {
        return !StringUtils.isNullOrEmpty(upstream, downstream);
    }
}
