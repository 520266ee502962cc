/*
 * Holds a structured AperioFwVersion at index 0 or a plain BerVisibleString at index 1, each with
 * a setter and a getter at the same index.
 */
package com.assaabloy.soda.configuration.sodac.result;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.string.BerVisibleString;

/**
 * Firmware version, structured or as one string.
 */
public class FwVersion extends BerSequence {

    private static final long serialVersionUID = 1L;

    public FwVersion() {
        super(AperioFwVersion.class, BerVisibleString.class);
    }

    public void setAperioFwVersion(AperioFwVersion aperioFwVersion) {
        fields[0] = aperioFwVersion;
    }
    public AperioFwVersion getAperioFwVersion() {
        return (AperioFwVersion) fields[0];
    }

    /**
     * Writing this slot leaves index 0 as it was, so a caller must read both getters to find which
     * form is present.
     */
    public void setGeneralFwVersion(BerVisibleString generalFwVersion) {
        fields[1] = generalFwVersion;
    }
    public BerVisibleString getGeneralFwVersion() {
        return (BerVisibleString) fields[1];
    }
}
