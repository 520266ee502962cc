/*
 * Pairs a device-specific part, Type at index 0, with the common SodaParamResponse at index 1.
 * Type holds two slots of its own, YaleParamResponse at 0 and AperioParamResponse at 1, each with
 * a setter and a getter at the same index.
 */
package com.assaabloy.soda.configuration.sodac.readparameterresponse;

import com.assaabloy.soda.configuration.sodac.BerSequence;

/**
 * ReadParameterResponse object: the device-specific parameters and the common ones.
 */
public class Payload extends BerSequence {

    private static final long serialVersionUID = 1L;

    public Payload() {
        super(Type.class, SodaParamResponse.class);
    }

    public void setType(Type type) {
        fields[0] = type;
    }
    public Type getType() {
        return (Type) fields[0];
    }

    public void setSodaParamResponse(SodaParamResponse sodaParamResponse) {
        fields[1] = sodaParamResponse;
    }
    public SodaParamResponse getSodaParamResponse() {
        return (SodaParamResponse) fields[1];
    }

    /**
     * CHOICE of the device-specific parameters.
     */
    public static class Type extends BerSequence {

        private static final long serialVersionUID = 1L;

        public Type() {
            super(YaleParamResponse.class, AperioParamResponse.class);
        }

        /**
         * Setting one Type slot leaves the other untouched, and nothing in this class clears slot
         * 1 when slot 0 is set. Keeping a single choice is left to the caller.
         */
        public void setYaleParamResponse(YaleParamResponse yaleParamResponse) {
            fields[0] = yaleParamResponse;
        }
        public YaleParamResponse getYaleParamResponse() {
            return (YaleParamResponse) fields[0];
        }

        public void setAperioParamResponse(AperioParamResponse aperioParamResponse) {
            fields[1] = aperioParamResponse;
        }
        public AperioParamResponse getAperioParamResponse() {
            return (AperioParamResponse) fields[1];
        }
    }
}
