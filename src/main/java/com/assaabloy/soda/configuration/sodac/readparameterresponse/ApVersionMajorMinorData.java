/*
 * A two-slot sequence of octet strings read as major then minor. getVersionMajor reads index 0 and
 * getVersionMinor reads index 1, matching the constructor order.
 */
package com.assaabloy.soda.configuration.sodac.readparameterresponse;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.BerOctetString;

public class ApVersionMajorMinorData extends BerSequence {

    private static final long serialVersionUID = 1L;

    public ApVersionMajorMinorData() {
        super(BerOctetString.class, BerOctetString.class);
    }

    public BerOctetString getVersionMajor() {
        return (BerOctetString) fields[0];
    }

    public BerOctetString getVersionMinor() {
        return (BerOctetString) fields[1];
    }
}
