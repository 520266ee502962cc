/*
 * Decoded from three octet strings, major [1], minor [2] and build number [3] (0x81 to 0x83); each
 * getter returns the raw octet string, or null when that field was absent.
 */
package com.assaabloy.soda.configuration.sodac.readparameterresponse;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.BerOctetString;

public class ApVersionBlData extends BerSequence {

    private static final long serialVersionUID = 1L;

    public ApVersionBlData() {
        super(BerOctetString.class, BerOctetString.class, BerOctetString.class);
    }

    public BerOctetString getMajor() {
        return (BerOctetString) fields[0];
    }

    public BerOctetString getMinor() {
        return (BerOctetString) fields[1];
    }

    public BerOctetString getBuildNumber() {
        return (BerOctetString) fields[2];
    }
}
