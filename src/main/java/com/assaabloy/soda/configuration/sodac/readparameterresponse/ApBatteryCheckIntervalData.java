/*
 * Read-only view filled by decode: three INTEGER fields tagged [1] to [3] (0x81 to 0x83), in the
 * order of the getters below. A getter returns null for a field the response did not carry.
 */
package com.assaabloy.soda.configuration.sodac.readparameterresponse;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.BerInteger;

public class ApBatteryCheckIntervalData extends BerSequence {

    private static final long serialVersionUID = 1L;

    public ApBatteryCheckIntervalData() {
        super(BerInteger.class, BerInteger.class, BerInteger.class);
    }

    public BerInteger getPowerMeasureIntervalMinutes() {
        return (BerInteger) fields[0];
    }

    public BerInteger getPowerLowLevelCentiVolts() {
        return (BerInteger) fields[1];
    }

    public BerInteger getPowerHighLevelCentiVolts() {
        return (BerInteger) fields[2];
    }
}
