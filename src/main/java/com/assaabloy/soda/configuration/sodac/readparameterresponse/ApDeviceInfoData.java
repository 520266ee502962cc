/*
 * Decoded from two octet strings, [1] type and [2] serial number (0x81, 0x82); a getter returns
 * null for a field the response lacked.
 */
package com.assaabloy.soda.configuration.sodac.readparameterresponse;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.BerOctetString;

public class ApDeviceInfoData extends BerSequence {

    private static final long serialVersionUID = 1L;

    public ApDeviceInfoData() {
        super(BerOctetString.class, BerOctetString.class);
    }

    public BerOctetString getType() {
        return (BerOctetString) fields[0];
    }

    public BerOctetString getSerialNumber() {
        return (BerOctetString) fields[1];
    }
}
