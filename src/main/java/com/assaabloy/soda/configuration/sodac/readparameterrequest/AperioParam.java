/*
 * A separate INTEGER type for AperioParams elements; the public no-argument constructor lets
 * BerSequenceOf create elements while decoding.
 */
package com.assaabloy.soda.configuration.sodac.readparameterrequest;

import com.beanit.jasn1.ber.types.BerInteger;

/**
 * Number of one requested parameter.
 */
public class AperioParam extends BerInteger {

    private static final long serialVersionUID = 1L;

    public AperioParam() {
    }

    public AperioParam(long value) {
        super(value);
    }
}
