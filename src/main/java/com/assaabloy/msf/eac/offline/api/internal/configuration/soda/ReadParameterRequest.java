/*
 * Builds a read-parameter request and serialises it with BER through generated ASN.1 classes. A
 * request either asks for every parameter or names Yale, Aperio and SODA parameters in three sets.
 * The static factories choose which, and the private constructors fix that state. encode turns the
 * state into a Payload whose type is either the all marker or a Params structure, then writes it
 * out as bytes.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import com.assaabloy.msf.eac.offline.api.Bytes;
import com.assaabloy.soda.configuration.sodac.readparameterrequest.AperioParam;
import com.assaabloy.soda.configuration.sodac.readparameterrequest.Params;
import com.assaabloy.soda.configuration.sodac.readparameterrequest.Payload;
import com.assaabloy.soda.configuration.sodac.readparameterrequest.SodaParam;
import com.assaabloy.soda.configuration.sodac.readparameterrequest.YaleParam;
import com.beanit.jasn1.ber.ReverseByteArrayOutputStream;
import com.beanit.jasn1.ber.types.BerNull;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ReadParameterRequest object (/soda/object/read-parameter/request/v1.2)
 */
public final class ReadParameterRequest extends Commons {

    private static final SchemaVersion SCHEMA_VERSION = SchemaVersion.version(1, 2);
    private final Set<AperioParameter> aperioParams;
    private final Set<YaleParameter> yaleParams;
    private final Set<SodaParameter> sodaParams;
    private final boolean all;

    private ReadParameterRequest(Set<AperioParameter> aperioParams, Set<YaleParameter> yaleParams,
            Set<SodaParameter> sodaParams) {
        // The given sets are copied into new HashSets, so later changes to the caller's sets do
        // not affect the request; a null set throws NullPointerException here.
        this.aperioParams = new HashSet<>(aperioParams);
        this.yaleParams = new HashSet<>(yaleParams);
        this.sodaParams = new HashSet<>(sodaParams);
        this.all = false;
    }

    private ReadParameterRequest() {
        this.aperioParams = Collections.emptySet();
        this.yaleParams = Collections.emptySet();
        this.sodaParams = Collections.emptySet();
        // When all is set, encode ignores the parameter sets, so empty sets are enough.
        this.all = true;
    }

    public static ReadParameterRequest allParams() {
        return new ReadParameterRequest();
    }

    public static ReadParameterRequest yaleParams(Set<YaleParameter> params) {
        return new ReadParameterRequest(Collections.emptySet(), params, Collections.emptySet());
    }

    private Params.YaleParams yaleParams() {
        Params.YaleParams yaleParams = new Params.YaleParams();
        final List<YaleParam> yaleParamList = yaleParams.getYaleParam();
        // Sorting by value makes the encoded order independent of HashSet iteration order, so
        // equal requests encode to equal bytes; for example, values 3, 0, 1 are added as 0, 1, 3.
        this.yaleParams.stream().sorted(Comparator.comparing(YaleParameter::value))
            .forEachOrdered(yaleParameter ->
                yaleParamList.add(new YaleParam(yaleParameter.value())));
        return yaleParams;
    }

    /**
     * Only this factory fills the SODA set; a request from yaleParams never carries SODA
     * parameters.
     */
    public static ReadParameterRequest aperioParams(Set<AperioParameter> aperioParams,
            Set<SodaParameter> sodaParams) {
        return new ReadParameterRequest(aperioParams, Collections.emptySet(), sodaParams);
    }

    private Params.AperioParams aperioParams() {
        Params.AperioParams aperioParams = new Params.AperioParams();
        final List<AperioParam> aperioParamList = aperioParams.getAperioParam();
        this.aperioParams.stream().sorted(Comparator.comparing(AperioParameter::value))
            .forEachOrdered(aperioParam ->
                aperioParamList.add(new AperioParam(aperioParam.value())));
        return aperioParams;
    }

    private Params.SodaParams sodaParams() {
        Params.SodaParams sodaParams = new Params.SodaParams();
        final List<SodaParam> sodaParamList = sodaParams.getSodaParam();
        this.sodaParams.stream().sorted(Comparator.comparing(SodaParameter::value))
            .forEachOrdered(sodaParam ->
                sodaParamList.add(new SodaParam(sodaParam.value())));
        return sodaParams;
    }

    public SchemaVersion version() {
        return SCHEMA_VERSION;
    }

    @Override
    public Bytes encode() {
        Payload commandRequest = new Payload();
        final Payload.Type type = new Payload.Type();
        commandRequest.setType(type);

        if (all) {
            type.setAll(new BerNull());
        } else {
            Params params = new Params();
            type.setParams(params);

            // Each sub-list is attached only when its set has members; if all three sets are
            // empty, the Params choice is still set, just with no members.
            if (!yaleParams.isEmpty()) {
                params.setYaleParams(yaleParams());
            }
            if (!aperioParams.isEmpty()) {
                params.setAperioParams(aperioParams());
            }
            if (!sodaParams.isEmpty()) {
                params.setSodaParams(sodaParams());
            }
        }

        // The stream starts with a 1000-byte buffer that may grow. BER is written back to front,
        // and encode with true also writes the outer tag before getArray returns the finished
        // encoding.
        try (ReverseByteArrayOutputStream payloadStream = new ReverseByteArrayOutputStream(1000, true)) {
            commandRequest.encode(payloadStream, true);

            return Bytes.bytes(payloadStream.getArray());
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so callers of encode need not handle it.
            throw new SodaIntegrationRuntimeException("Could not encode the payload, error: ", e);
        }
    }
}
