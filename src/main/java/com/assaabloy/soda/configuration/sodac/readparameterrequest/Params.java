/*
 * Groups requested parameter numbers into three optional lists, one each of YaleParam, AperioParam
 * and SodaParam. Each list is a constructed context field, [1] to [3] with tag bytes 0xA1 to 0xA3,
 * whose elements carry the universal INTEGER tag 0x02.
 */
package com.assaabloy.soda.configuration.sodac.readparameterrequest;

import com.assaabloy.soda.configuration.sodac.BerSequence;
import com.assaabloy.soda.configuration.sodac.BerSequenceOf;

import java.util.List;

public class Params extends BerSequence {

    private static final long serialVersionUID = 1L;

    public Params() {
        // Example: standing alone, a Params with only AperioParams holding 5 encodes as 30 05 A2
        // 03 02 01 05, the unset lists being dropped as null fields.
        super(YaleParams.class, AperioParams.class, SodaParams.class);
    }

    public void setYaleParams(YaleParams yaleParams) {
        fields[0] = yaleParams;
    }
    public YaleParams getYaleParams() {
        return (YaleParams) fields[0];
    }

    public void setAperioParams(AperioParams aperioParams) {
        fields[1] = aperioParams;
    }
    public AperioParams getAperioParams() {
        return (AperioParams) fields[1];
    }

    public void setSodaParams(SodaParams sodaParams) {
        fields[2] = sodaParams;
    }
    public SodaParams getSodaParams() {
        return (SodaParams) fields[2];
    }

    public static class YaleParams extends BerSequenceOf<YaleParam> {

        private static final long serialVersionUID = 1L;

        public YaleParams() {
            super(YaleParam.class);
        }

        /**
         * Each list getter returns the backing list itself, so numbers are added through it.
         */
        public List<YaleParam> getYaleParam() {
            return seqOf;
        }
    }

    public static class AperioParams extends BerSequenceOf<AperioParam> {

        private static final long serialVersionUID = 1L;

        public AperioParams() {
            super(AperioParam.class);
        }

        public List<AperioParam> getAperioParam() {
            return seqOf;
        }
    }

    public static class SodaParams extends BerSequenceOf<SodaParam> {

        private static final long serialVersionUID = 1L;

        public SodaParams() {
            super(SodaParam.class);
        }

        public List<SodaParam> getSodaParam() {
            return seqOf;
        }
    }
}
