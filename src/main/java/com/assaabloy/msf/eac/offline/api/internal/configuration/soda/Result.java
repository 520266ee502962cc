/*
 * Decodes a BER-encoded result payload into a read-only object holding the target, device type,
 * firmware version, success flag and error details. decode parses the bytes into the generated
 * Payload and passes each scalar field through BerTypeMapper.mapNullable. It builds the nested
 * FwVersion, AperioFwVersion and DeviceType holders through two helpers. Every field is set once
 * in the private constructor and exposed through an accessor.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import com.assaabloy.msf.eac.offline.api.Bytes;
import com.assaabloy.soda.configuration.sodac.result.Payload;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Result object (soda/object/result/v1.1)
 */
public final class Result {
    private static final SchemaVersion SCHEMA_VERSION = SchemaVersion.version(1, 1);
    private final String resultVersion;
    private final String targetId;
    private final DeviceType deviceType;
    private final FwVersion fwVersion;
    /**
     * Boxed types let the success flag and the error code hold null as well as a value.
     */
    private final Boolean res;
    private final Integer errorCode;
    private final String errorString;

    private Result(String resultVersion, String targetId, DeviceType deviceType, FwVersion fwVersion, Boolean res,
        Integer errorCode, String errorString) {

        this.resultVersion = resultVersion;
        this.targetId = targetId;
        this.deviceType = deviceType;
        this.fwVersion = fwVersion;
        this.res = res;
        this.errorCode = errorCode;
        this.errorString = errorString;
    }

    /**
     * @return the Soda schema version
     */
    public static SchemaVersion version() {
        return SCHEMA_VERSION;
    }

    /**
     * The payload array is decoded from its start; an IOException is rethrown as
     * SodaIntegrationRuntimeException, so no partial Result is returned.
     */
    public static Result decode(Bytes payload) {
        ByteArrayInputStream payloadStream = new ByteArrayInputStream(payload.array());

        var resultPayload = new Payload();
        try {
            resultPayload.decode(payloadStream);
        } catch (IOException e) {
            throw new SodaIntegrationRuntimeException("Could not decode the payload, error: ", e);
        }

        return new Result(
            BerTypeMapper.mapNullable(resultPayload.getResultVersion()),
            BerTypeMapper.mapNullable(resultPayload.getTargetId()),
            extractDeviceType(resultPayload),
            extractFwVersion(resultPayload),
            BerTypeMapper.mapNullable(resultPayload.getResult()),
            BerTypeMapper.mapNullable(resultPayload.getErrorCode()),
            BerTypeMapper.mapNullable(resultPayload.getErrorString())
        );
    }

    /**
     * Returns null when the payload has no firmware version. Otherwise the Aperio part is built
     * only if present, and the general version string is mapped separately, so a FwVersion can
     * carry the Aperio part, the general string, or both.
     */
    private static FwVersion extractFwVersion(Payload resultPayload) {
        var fwVersion = resultPayload.getFwVersion();
        if (fwVersion == null) {
            return null;
        }
        return new FwVersion(
            fwVersion.getAperioFwVersion() == null
                ? null
                : new AperioFwVersion(
                    BerTypeMapper.mapNullable(fwVersion.getAperioFwVersion().getMajor()),
                    BerTypeMapper.mapNullable(fwVersion.getAperioFwVersion().getMinor()),
                    BerTypeMapper.mapNullable(fwVersion.getAperioFwVersion().getBuildNumber()),
                    BerTypeMapper.mapNullable(fwVersion.getAperioFwVersion().getVcs())
                ),
            BerTypeMapper.mapNullable(fwVersion.getGeneralFwVersion())
        );
    }

    /**
     * Returns null when the payload has no device type; otherwise it builds a DeviceType from the
     * Aperio and Yale lock type fields, each passed through mapNullable.
     */
    private static DeviceType extractDeviceType(Payload resultPayload) {
        if (resultPayload.getDeviceType() == null) {
            return null;
        }
        return new DeviceType(
            BerTypeMapper.mapNullable(resultPayload.getDeviceType().getAperioLockType()),
            BerTypeMapper.mapNullable(resultPayload.getDeviceType().getYaleLockType())
        );
    }

    /**
     * Result payload version
     */
    public String resultVersion() {
        return resultVersion;
    }

    /**
     * Update targetId
     */
    public String targetId() {
        return targetId;
    }

    /**
     * Device type
     */
    public DeviceType deviceType() {
        return deviceType;
    }

    /**
     * Firmware version
     */
    public FwVersion fwVersion() {
        return fwVersion;
    }

    /**
     * Result of the update
     */
    public Boolean result() {
        return res;
    }

    /**
     * Error code
     */
    public Integer errorCode() {
        return errorCode;
    }

    /**
     * Error string
     */
    public String errorString() {
        return errorString;
    }

    /**
     * Holds the two firmware version forms; because the constructor is private, instances come
     * only from extractFwVersion.
     */
    public static final class FwVersion {
        private final AperioFwVersion aperioFwVersion;
        private final String generalFwVersion;

        private FwVersion(AperioFwVersion aperioFwVersion, String generalFwVersion) {
            this.aperioFwVersion = aperioFwVersion;
            this.generalFwVersion = generalFwVersion;
        }

        public AperioFwVersion aperioFwVersion() {
            return aperioFwVersion;
        }

        public String generalFwVersion() {
            return generalFwVersion;
        }
    }

    /**
     * Holds an Aperio firmware version as major, minor and build number plus a string vcs field;
     * the package-private constructor keeps creation inside this package.
     */
    public static class AperioFwVersion {
        private final Integer major;
        private final Integer minor;
        private final Integer buildNumber;
        private final String vcs;

        AperioFwVersion(Integer major, Integer minor, Integer buildNumber, String vcs) {
            this.major = major;
            this.minor = minor;
            this.buildNumber = buildNumber;
            this.vcs = vcs;
        }

        public Integer major() {
            return major;
        }

        public Integer minor() {
            return minor;
        }

        public Integer buildNumber() {
            return buildNumber;
        }

        public String vcs() {
            return vcs;
        }
    }

    /**
     * Holds an integer Aperio lock type and a string Yale lock type; the constructor parameter
     * names differ from the field names but map to them one to one.
     */
    public static final class DeviceType {
        private final Integer aperioLockType;
        private final String yaleLockType;

        private DeviceType(Integer aperioDeviceType, String yaleDeviceType) {
            this.aperioLockType = aperioDeviceType;
            this.yaleLockType = yaleDeviceType;
        }

        public Integer aperioLockType() {
            return aperioLockType;
        }

        public String yaleLockType() {
            return yaleLockType;
        }
    }

}
