package com.assaabloy.soda.configuration.sodac.readparameterresponse;

import com.beanit.jasn1.ber.types.BerBitString;

/**
 * A bit string; bit 0 is the most significant bit of the first byte.
 */
public class ApUhfChannelsData extends BerBitString {

    private static final long serialVersionUID = 1L;
}
