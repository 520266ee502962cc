package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import com.assaabloy.msf.eac.offline.api.Bytes;

/**
 * Base of the SODA objects that the app writes. A subclass with an encoding of its own overrides
 * encode; the others (CommandMessage, AperioSpecific) are encoded by their own methods.
 */
public abstract class Commons {

    public Bytes encode() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " has no encoding of its own");
    }
}
