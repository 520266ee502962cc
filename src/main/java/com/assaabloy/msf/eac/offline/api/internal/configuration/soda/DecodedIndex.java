/*
 * Decodes a BER configuration index into its target type, index version, optional target id and a
 * per-object-type list of entries. decode is the only way to build an instance. It parses the
 * bytes with the jasn1 Payload class and groups each object description under its ObjectType. The
 * query methods read from that grouped map: objects lists the types present, tags gives the tags
 * of one type in index order, and version gives a type's schema version.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import com.assaabloy.msf.eac.offline.api.Bytes;
import com.assaabloy.soda.configuration.sodac.index.Payload;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class DecodedIndex {

    public final ConfigurationTargetType targetType;
    public final SchemaVersion indexVersion;
    public final String targetId;

    /**
     * Every list in the map holds at least one entry, because groupingBy only creates a key when
     * it sees an entry for it.
     */
    private final Map<ObjectType, List<IndexEntry>> entries;

    private DecodedIndex(
        ConfigurationTargetType targetType,
        SchemaVersion indexVersion,
        String targetId,
        Map<ObjectType, List<IndexEntry>> entries
    ) {
        this.targetType = targetType;
        this.indexVersion = indexVersion;
        this.targetId = targetId;
        this.entries = entries;
    }

    public static DecodedIndex decode(Bytes indexBytes) {
        Payload rawIndex = new Payload();
        try (InputStream indexStream = new ByteArrayInputStream(indexBytes.array())) {
            rawIndex.decode(indexStream);
        } catch (IOException indexException) {
            // Decode failures reach callers as the unchecked wrapper, with the IOException as
            // cause.
            throw new SodaIntegrationRuntimeException("Could not decode the index, Error: ", indexException);
        }

        Map<ObjectType, List<IndexEntry>> entries = rawIndex.getObjectSequence().getObjectDescription().stream()
            .map(obj -> new IndexEntry(
                ObjectType.fromId(obj.getObjectType().value.longValue()),
                SchemaVersion.version(obj.getObjectVersion().value[0], obj.getObjectVersion().value[1]),
                Bytes.bytes(obj.getTagId().value)
            ))
            .collect(Collectors.groupingBy(indexEntry -> indexEntry.type, Collectors.toList()));

        return new DecodedIndex(
            ConfigurationTargetType.codeOf(rawIndex.getTargetType().intValue()),
            SchemaVersion.version(rawIndex.getIndexVersion().value[0], rawIndex.getIndexVersion().value[1]),
            rawIndex.getTargetId() == null ? null : rawIndex.getTargetId().toString(),
            entries
        );
    }

    public Collection<ObjectType> objects() {
        // Returns the key view of the grouped map, with no order defined.
        return entries.keySet();
    }

    public List<Bytes> tags(ObjectType objectType) {
        // A type not in the index gives an empty list, not null.
        if (entries.containsKey(objectType)) {
            return entries.get(objectType).stream()
                .map(i -> i.tag)
                .collect(Collectors.toList());
        } else {
            return Collections.emptyList();
        }
    }

    public SchemaVersion version(ObjectType objectType) {
        if (entries.containsKey(objectType)) {
            // Only the first entry's version is returned. Other entries of the same type may
            // differ and are ignored.
            return entries.get(objectType).get(0).version;
        }
        // Callers must handle null for a type the index does not contain.
        return null;
    }

    private static class IndexEntry {
        final ObjectType type;
        final SchemaVersion version;
        final Bytes tag;

        IndexEntry(
            ObjectType type,
            SchemaVersion version,
            Bytes tag
        ) {
            this.type = type;
            this.version = version;
            this.tag = tag;
        }
    }

    public enum ConfigurationTargetType {
        VIRGIN(0),
        ALL(1),
        SPECIFIC(2);

        private final int code;

        ConfigurationTargetType(int code) {
            this.code = code;
        }

        /**
         * Linear search over the three entries: 2 maps to SPECIFIC, and any value other than 0, 1
         * or 2 throws.
         */
        public static ConfigurationTargetType codeOf(int code) {
            for (ConfigurationTargetType configurationTargetType: ConfigurationTargetType.values()) {
                if (configurationTargetType.code == code) {
                    return configurationTargetType;
                }
            }
            throw new IllegalArgumentException("Invalid value to map to configuration target type.");
        }
    }
}
