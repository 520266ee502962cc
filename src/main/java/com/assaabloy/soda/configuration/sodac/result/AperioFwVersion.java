/*
 * Describes a firmware version as three BerIntegers (major, minor and build number) followed by a
 * version-control string. The setters and getters share indices 0 to 3, matching the constructor's
 * class order.
 */
package com.assaabloy.soda.configuration.sodac.result;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.BerInteger;
import com.beanit.jasn1.ber.types.string.BerVisibleString;

public class AperioFwVersion extends BerSequence {

    private static final long serialVersionUID = 1L;

    public AperioFwVersion() {
        super(BerInteger.class, BerInteger.class, BerInteger.class, BerVisibleString.class);
    }

    public void setMajor(BerInteger major) {
        fields[0] = major;
    }
    public BerInteger getMajor() {
        return (BerInteger) fields[0];
    }

    public void setMinor(BerInteger minor) {
        fields[1] = minor;
    }
    public BerInteger getMinor() {
        return (BerInteger) fields[1];
    }

    public void setBuildNumber(BerInteger buildNumber) {
        fields[2] = buildNumber;
    }
    public BerInteger getBuildNumber() {
        return (BerInteger) fields[2];
    }

    /**
     * The vcs slot is a BerVisibleString, so it carries text, unlike the three numeric parts
     * before it.
     */
    public void setVcs(BerVisibleString vcs) {
        fields[3] = vcs;
    }
    public BerVisibleString getVcs() {
        return (BerVisibleString) fields[3];
    }
}
