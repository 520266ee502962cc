/*
 * Null-tolerant converters from jasn1 BER field types to plain Java values, so an optional field
 * that is absent after decoding maps to null instead of throwing.
 */
package com.assaabloy.msf.eac.offline.api.internal.configuration.soda;

import com.assaabloy.msf.eac.offline.api.Bytes;
import com.beanit.jasn1.ber.types.BerBitString;
import com.beanit.jasn1.ber.types.BerBoolean;
import com.beanit.jasn1.ber.types.BerInteger;
import com.beanit.jasn1.ber.types.BerOctetString;
import com.beanit.jasn1.ber.types.string.BerVisibleString;

public final class BerTypeMapper {

    private BerTypeMapper() {
        throw new IllegalStateException("Utility class");
    }

    static Integer mapNullable(BerInteger berInteger) {
        // BigInteger.intValue keeps only the low 32 bits, so larger decoded values wrap.
        return berInteger == null ? null : berInteger.value.intValue();
    }

    static Boolean mapNullable(BerBoolean berBoolean) {
        return berBoolean == null ? null : berBoolean.value;
    }

    static String mapNullable(BerOctetString berOctetString) {
        if (berOctetString == null) {
            return null;
        }
        return berOctetString.toString();
    }

    static String mapNullable(BerVisibleString berVisibleString) {
        if (berVisibleString == null) {
            return null;
        }
        return berVisibleString.toString();
    }

    static String mapNullable(BerBitString berBitString) {
        // Only the value bytes are hex-encoded. The unused-bit count is dropped, so bit strings of
        // different lengths with the same bytes map to the same text.
        return berBitString == null ? null : Bytes.bytes(berBitString.value).hex();
    }

}
