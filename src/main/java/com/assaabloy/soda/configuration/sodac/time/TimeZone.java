/*
 * Two strings read by position: a zone name at index 0 and a database version at 1. Both are
 * BerVisibleString, so a swapped index would pass the cast and silently exchange the two values.
 */
package com.assaabloy.soda.configuration.sodac.time;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.string.BerVisibleString;

public class TimeZone extends BerSequence {

    private static final long serialVersionUID = 1L;

    public TimeZone() {
        super(BerVisibleString.class, BerVisibleString.class);
    }

    public void setTimeZoneName(BerVisibleString timeZoneName) {
        fields[0] = timeZoneName;
    }
    public BerVisibleString getTimeZoneName() {
        return (BerVisibleString) fields[0];
    }

    public void setDataBaseVersion(BerVisibleString dataBaseVersion) {
        fields[1] = dataBaseVersion;
    }
    public BerVisibleString getDataBaseVersion() {
        return (BerVisibleString) fields[1];
    }
}
