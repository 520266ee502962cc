/*
 * A start and an end instant, both BerGeneralizedTime at indices 0 and 1, each written and read by
 * its position.
 */
package com.assaabloy.soda.configuration.sodac.time;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.BerGeneralizedTime;

/**
 * One DST period, start and end in UTC.
 */
public class DaylightSavingDescription extends BerSequence {

    private static final long serialVersionUID = 1L;

    public DaylightSavingDescription() {
        super(BerGeneralizedTime.class, BerGeneralizedTime.class);
    }

    /**
     * Nothing here checks that the start comes before the end, because the two setters are
     * independent.
     */
    public void setDayLightStart(BerGeneralizedTime dayLightStart) {
        fields[0] = dayLightStart;
    }
    public BerGeneralizedTime getDayLightStart() {
        return (BerGeneralizedTime) fields[0];
    }

    public void setDayLightEnd(BerGeneralizedTime dayLightEnd) {
        fields[1] = dayLightEnd;
    }
    public BerGeneralizedTime getDayLightEnd() {
        return (BerGeneralizedTime) fields[1];
    }
}
