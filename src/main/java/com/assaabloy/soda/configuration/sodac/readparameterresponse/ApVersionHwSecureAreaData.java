/*
 * Uses the same layout as ApVersionHwData for its first four octet strings, but slot 4 is read as
 * getLockBodyType rather than as a hardware revision. Getters index the fields array by position,
 * so reordering the constructor's class list would move every value.
 */
package com.assaabloy.soda.configuration.sodac.readparameterresponse;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.BerOctetString;

public class ApVersionHwSecureAreaData extends BerSequence {

    private static final long serialVersionUID = 1L;

    public ApVersionHwSecureAreaData() {
        super(BerOctetString.class, BerOctetString.class, BerOctetString.class, BerOctetString.class, BerOctetString.class);
    }

    public BerOctetString getBomVersion() {
        return (BerOctetString) fields[0];
    }

    public BerOctetString getPcbSerialNo() {
        return (BerOctetString) fields[1];
    }

    public BerOctetString getPcbId() {
        return (BerOctetString) fields[2];
    }

    public BerOctetString getPcbVersion() {
        return (BerOctetString) fields[3];
    }

    public BerOctetString getLockBodyType() {
        return (BerOctetString) fields[4];
    }
}
