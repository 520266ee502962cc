/*
 * Wraps a single field [1], the Type choice, encoded with constructed tag 0xA1. Type holds either
 * all as NULL [1] (0x81) or params as Params [2] (0xA2), so a request for all parameters encodes
 * as 30 04 A1 02 81 00.
 */
package com.assaabloy.soda.configuration.sodac.readparameterrequest;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.beanit.jasn1.ber.types.BerNull;

/**
 * ReadParameterRequest object: all parameters, or the listed ones.
 */
public class Payload extends BerSequence {

    private static final long serialVersionUID = 1L;

    public Payload() {
        super(Type.class);
    }

    public void setType(Type type) {
        fields[0] = type;
    }
    public Type getType() {
        return (Type) fields[0];
    }

    /**
     * CHOICE of all parameters or a list.
     */
    public static class Type extends BerSequence {

        private static final long serialVersionUID = 1L;

        public Type() {
            // Callers set exactly one of these two fields, as a CHOICE needs; Type does not check
            // it and encodes whatever is set.
            super(BerNull.class, Params.class);
        }

        public void setAll(BerNull all) {
            fields[0] = all;
        }
        public BerNull getAll() {
            return (BerNull) fields[0];
        }

        public void setParams(Params params) {
            fields[1] = params;
        }
        public Params getParams() {
            return (Params) fields[1];
        }
    }
}
