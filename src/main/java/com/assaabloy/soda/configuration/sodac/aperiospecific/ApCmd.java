/*
 * Holds one Aperio command as four optional octet strings, tagged [1] to [4] (bytes 0x81 to 0x84)
 * in setter order: version, code, payload, reserved. A field left null is dropped from the
 * encoding; only setters exist, so the class serves for building and encoding.
 */
package com.assaabloy.soda.configuration.sodac.aperiospecific;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.BerOctetString;

public class ApCmd extends BerSequence {

    private static final long serialVersionUID = 1L;

    public ApCmd() {
        super(BerOctetString.class, BerOctetString.class, BerOctetString.class, BerOctetString.class);
    }

    public void setVersion(BerOctetString version) {
        fields[0] = version;
    }

    public void setCode(BerOctetString code) {
        fields[1] = code;
    }

    public void setPayload(BerOctetString payload) {
        fields[2] = payload;
    }

    public void setReserved(BerOctetString reserved) {
        fields[3] = reserved;
    }
}
