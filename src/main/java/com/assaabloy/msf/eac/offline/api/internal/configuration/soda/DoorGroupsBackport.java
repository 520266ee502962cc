package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

/**
 * An R8 desugar backport class.
 */
public final class DoorGroupsBackport {
}
