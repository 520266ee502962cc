/*
 * Decoded from two INTEGER fields, [1] millivolts and [2] power source (0x81, 0x82); either getter
 * returns null if its field was absent.
 */
package com.assaabloy.soda.configuration.sodac.readparameterresponse;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.BerInteger;

public class ApBatteryStatusData extends BerSequence {

    private static final long serialVersionUID = 1L;

    public ApBatteryStatusData() {
        super(BerInteger.class, BerInteger.class);
    }

    public BerInteger getMillivolts() {
        return (BerInteger) fields[0];
    }

    public BerInteger getPowerSource() {
        return (BerInteger) fields[1];
    }
}
