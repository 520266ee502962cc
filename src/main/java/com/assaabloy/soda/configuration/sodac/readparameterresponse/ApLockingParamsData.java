/*
 * Decoded from five INTEGER fields tagged [1] to [5] (0x81 to 0x85) in getter order. Decode reads
 * them in ascending tag order, so a repeated or out-of-order tag throws IOException, while missing
 * ones leave their getters returning null.
 */
package com.assaabloy.soda.configuration.sodac.readparameterresponse;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.BerInteger;

public class ApLockingParamsData extends BerSequence {

    private static final long serialVersionUID = 1L;

    public ApLockingParamsData() {
        super(BerInteger.class, BerInteger.class, BerInteger.class, BerInteger.class, BerInteger.class);
    }

    public BerInteger getTryOpenTimeoutMs() {
        return (BerInteger) fields[0];
    }

    public BerInteger getLockOpenTimeMs() {
        return (BerInteger) fields[1];
    }

    public BerInteger getLockJammedTimeoutSec() {
        return (BerInteger) fields[2];
    }

    public BerInteger getLockJammedRetryPeriodSec() {
        return (BerInteger) fields[3];
    }

    public BerInteger getLockJammedIndicationMode() {
        return (BerInteger) fields[4];
    }
}
