/*
 * Holds a major and minor schema version pair and encodes it as the bytes of major followed by the
 * bytes of minor. The request, response and result classes each keep a constant instance, for
 * example version(1, 2).
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import com.assaabloy.msf.eac.offline.api.Bytes;

/**
 * Version of a SODA object payload schema
 */
public final class SchemaVersion extends Commons {

    private final int major;
    private final int minor;

    private SchemaVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public static SchemaVersion version(int major, int minor) {
        return new SchemaVersion(major, minor);
    }

    @Override
    public Bytes encode() {
        return Bytes.bytes(major).append(Bytes.bytes(minor));
    }

    /**
     * @return schema version major
     */
    public int major() {
        return major;
    }

    /**
     * @return schema version minor
     */
    public int minor() {
        return minor;
    }
}
