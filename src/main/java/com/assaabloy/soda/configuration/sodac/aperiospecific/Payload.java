/*
 * Encodes as a SEQUENCE whose field [1] is the constructed ApCmds list (tag byte 0xA1) and field
 * [2] a BOOLEAN (0x82); each ApCmd inside the list keeps its own SEQUENCE tag 0x30.
 */
package com.assaabloy.soda.configuration.sodac.aperiospecific;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.assaabloy.soda.configuration.sodac.BerSequenceOf;
import com.beanit.jasn1.ber.types.BerBoolean;

import java.util.List;

/**
 * AperioSpecific object: the commands for an Aperio device.
 */
public class Payload extends BerSequence {

    private static final long serialVersionUID = 1L;

    public Payload() {
        super(ApCmds.class, BerBoolean.class);
    }

    public void setApCmds(ApCmds apCmds) {
        fields[0] = apCmds;
    }

    public void setRadioActivation(BerBoolean radioActivation) {
        fields[1] = radioActivation;
    }

    public static class ApCmds extends BerSequenceOf<ApCmd> {

        private static final long serialVersionUID = 1L;

        public ApCmds() {
            super(ApCmd.class);
        }

        /**
         * Returns the backing list itself, so commands are added through it before encoding rather
         * than copied in.
         */
        public List<ApCmd> getApCmd() {
            return seqOf;
        }
    }
}
