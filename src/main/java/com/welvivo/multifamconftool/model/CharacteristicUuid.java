/*
 * Wraps a UUID with value equality, so two instances holding equal UUIDs match as map keys.
 */
package com.welvivo.multifamconftool.model;

import java.util.Objects;
import java.util.UUID;

/**
 * A BLE characteristic UUID of a lock's settings.
 */
public class CharacteristicUuid {
    private final UUID uuid;

    public CharacteristicUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means a subclass never equals this class. A null
        // uuid equals another null uuid.
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(uuid, ((CharacteristicUuid) o).uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uuid);
    }

    @Override
    public String toString() {
        return String.valueOf(uuid);
    }
}
