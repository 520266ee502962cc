/*
 * Decoded from five octet strings tagged [1] to [5] (0x81 to 0x85) in getter order: flavor, major,
 * minor, build number and the field read by getFwAACode. Values stay as raw octet strings, and a
 * field missing from the response leaves its getter returning null.
 */
package com.assaabloy.soda.configuration.sodac.readparameterresponse;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.BerOctetString;

public class ApVersionFwData extends BerSequence {

    private static final long serialVersionUID = 1L;

    public ApVersionFwData() {
        super(BerOctetString.class, BerOctetString.class, BerOctetString.class, BerOctetString.class, BerOctetString.class);
    }

    public BerOctetString getFwFlavor() {
        return (BerOctetString) fields[0];
    }

    public BerOctetString getFwVersionMajor() {
        return (BerOctetString) fields[1];
    }

    public BerOctetString getFwVersionMinor() {
        return (BerOctetString) fields[2];
    }

    public BerOctetString getFwBuildNumber() {
        return (BerOctetString) fields[3];
    }

    public BerOctetString getFwAACode() {
        return (BerOctetString) fields[4];
    }
}
