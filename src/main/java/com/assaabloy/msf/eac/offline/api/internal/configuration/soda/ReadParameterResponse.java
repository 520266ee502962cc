/*
 * Decodes a BER-encoded read-parameter response into up to three optional parts: Yale, Aperio and
 * SODA parameter responses. decode parses the bytes into the generated Payload, then converts each
 * present part with its own parser class. Parts missing from the payload are stored as null, and
 * the accessors return them unchanged.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import com.assaabloy.msf.eac.offline.api.Bytes;
import com.assaabloy.soda.configuration.sodac.readparameterresponse.Payload;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Optional;

/**
 * ReadParameterResponse object (/soda/object/read-parameter/response/v1.2)
 */
public final class ReadParameterResponse {
    private static final SchemaVersion SCHEMA_VERSION = SchemaVersion.version(1, 2);
    private final YaleParameterResponse yaleParameterResponse;
    private final AperioParameterResponse aperioParameterResponse;
    private final SodaParameterResponse sodaParameterResponse;

    private ReadParameterResponse(
        YaleParameterResponse yaleParameterResponse,
        AperioParameterResponse aperioParameterResponse,
        SodaParameterResponse sodaParameterResponse) {

        this.yaleParameterResponse = yaleParameterResponse;
        this.aperioParameterResponse = aperioParameterResponse;
        this.sodaParameterResponse = sodaParameterResponse;
    }

    /**
     * @return the Soda schema version
     */
    public static SchemaVersion version() {
        return SCHEMA_VERSION;
    }

    /**
     * The whole payload array is decoded from its start; a decoding IOException is rethrown as
     * SodaIntegrationRuntimeException.
     */
    public static ReadParameterResponse decode(Bytes payload) {
        ByteArrayInputStream payloadStream = new ByteArrayInputStream(payload.array());

        Payload response = new Payload();
        try {
            response.decode(payloadStream);
        } catch (IOException e) {
            throw new SodaIntegrationRuntimeException("Could not decode the payload, error: ", e);
        }

        // The Yale and Aperio responses are read from inside the payload type, while the SODA
        // response sits directly on the payload, so these can be present independently.
        var yaleParameterResponse = Optional.ofNullable(response.getType().getYaleParamResponse())
            .map(YaleParameterResponse::parseYaleParamResponse)
            .orElse(null);
        var aperioParameterResponse = Optional.ofNullable(response.getType().getAperioParamResponse())
            .map(AperioParameterResponse::parseAperioParamResponse)
            .orElse(null);
        var sodaParameterResponse = Optional.ofNullable(response.getSodaParamResponse())
            .map(SodaParameterResponse::parseSodaParamResponse)
            .orElse(null);

        return new ReadParameterResponse(yaleParameterResponse, aperioParameterResponse, sodaParameterResponse);
    }

    /**
     * @return YALE specific response
     */
    public YaleParameterResponse yaleParameterResponse() {
        // This is null when the decoded payload had no Yale part; the same holds for the Aperio
        // and SODA accessors.
        return yaleParameterResponse;
    }

    /**
     * @return APERIO specific response
     */
    public AperioParameterResponse aperioParameterResponse() {
        return aperioParameterResponse;
    }

    /**
     * @return SODA specific response
     */
    public SodaParameterResponse sodaParameterResponse() {
        return sodaParameterResponse;
    }
}
