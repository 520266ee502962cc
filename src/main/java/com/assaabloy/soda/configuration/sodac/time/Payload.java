/*
 * Combines a BerGeneralizedTime at index 0, a DaylightSaving list at 1 and a TimeZone at 2, each
 * written and read by its fixed index. DaylightSaving is a sequence-of DaylightSavingDescription,
 * so the individual periods are reached through
 * getDaylightSaving().getDaylightSavingDescription().
 */
package com.assaabloy.soda.configuration.sodac.time;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.assaabloy.soda.configuration.sodac.BerSequenceOf;
import com.beanit.jasn1.ber.types.BerGeneralizedTime;

import java.util.List;

/**
 * Time object: the local time with its offset, the coming DST periods and the zone.
 */
public class Payload extends BerSequence {

    private static final long serialVersionUID = 1L;

    public Payload() {
        super(BerGeneralizedTime.class, DaylightSaving.class, TimeZone.class);
    }

    public void setTime(BerGeneralizedTime time) {
        fields[0] = time;
    }
    public BerGeneralizedTime getTime() {
        return (BerGeneralizedTime) fields[0];
    }

    public void setDaylightSaving(DaylightSaving daylightSaving) {
        fields[1] = daylightSaving;
    }
    public DaylightSaving getDaylightSaving() {
        return (DaylightSaving) fields[1];
    }

    public void setTimeZone(TimeZone timeZone) {
        fields[2] = timeZone;
    }
    public TimeZone getTimeZone() {
        return (TimeZone) fields[2];
    }

    public static class DaylightSaving extends BerSequenceOf<DaylightSavingDescription> {

        private static final long serialVersionUID = 1L;

        public DaylightSaving() {
            super(DaylightSavingDescription.class);
        }

        /**
         * Returns the inherited seqOf list itself, with no copy made here, so adding periods to it
         * adds them to this payload. An empty list holds no periods.
         */
        public List<DaylightSavingDescription> getDaylightSavingDescription() {
            return seqOf;
        }
    }
}
