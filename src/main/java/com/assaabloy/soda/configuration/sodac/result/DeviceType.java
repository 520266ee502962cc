/*
 * Stores the lock type in one of two slots: a BerInteger at index 0 or a BerVisibleString at index
 * 1, each written by its setter and read by its getter.
 */
package com.assaabloy.soda.configuration.sodac.result;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.BerInteger;
import com.beanit.jasn1.ber.types.string.BerVisibleString;

/**
 * Lock type, as a number or as a name.
 */
public class DeviceType extends BerSequence {

    private static final long serialVersionUID = 1L;

    public DeviceType() {
        super(BerInteger.class, BerVisibleString.class);
    }

    /**
     * Setting one slot does not clear the other, so a caller that fills both gets both back from
     * the getters.
     */
    public void setAperioLockType(BerInteger aperioLockType) {
        fields[0] = aperioLockType;
    }
    public BerInteger getAperioLockType() {
        return (BerInteger) fields[0];
    }

    public void setYaleLockType(BerVisibleString yaleLockType) {
        fields[1] = yaleLockType;
    }
    public BerVisibleString getYaleLockType() {
        return (BerVisibleString) fields[1];
    }
}
