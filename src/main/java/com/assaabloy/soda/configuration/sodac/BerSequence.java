package com.assaabloy.soda.configuration.sodac;

import com.assaabloy.soda.configuration.sodac.readparameterresponse.YaleParamResponse;
import com.beanit.jasn1.ber.BerLength;
import com.beanit.jasn1.ber.BerTag;
import com.beanit.jasn1.ber.types.BerBitString;
import com.beanit.jasn1.ber.types.BerBoolean;
import com.beanit.jasn1.ber.types.BerInteger;
import com.beanit.jasn1.ber.types.BerNull;
import com.beanit.jasn1.ber.types.BerOctetString;
import com.beanit.jasn1.ber.types.string.BerVisibleString;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * The BER codec shared by the SODA object types: a SEQUENCE of optional fields in which field i
 * (counting from 0) carries the context-specific implicit tag [i + 1], constructed when the field
 * is itself a sequence. A null field is left out of the encoding. decode expects the fields in
 * ascending tag order, as encode writes them. A CHOICE is a sequence with exactly one field set,
 * which gives the same bytes as an explicitly tagged choice.
 */
public abstract class BerSequence implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Universal class, constructed, number 16: the SEQUENCE tag, encoded as the single byte 0x30.
     */
    public static final BerTag tag = new BerTag(BerTag.UNIVERSAL_CLASS, BerTag.CONSTRUCTED, 16);

    private final Class<?>[] types;
    protected final Object[] fields;

    /**
     * types lists the class of each field in tag order; decode creates the fields through their
     * public no-argument constructors.
     */
    protected BerSequence(Class<?>... types) {
        this.types = types;
        this.fields = new Object[types.length];
    }

    public int encode(OutputStream reverseOS) throws IOException {
        return encode(reverseOS, true);
    }

    /**
     * The stream must fill from the end backward, as ReverseByteArrayOutputStream does. withTag
     * false leaves out only the outer tag, for an enclosing type that writes its own.
     */
    public int encode(OutputStream reverseOS, boolean withTag) throws IOException {
        int codeLength = encodeContent(reverseOS);
        codeLength += BerLength.encodeLength(reverseOS, codeLength);
        if (withTag) {
            codeLength += tag.encode(reverseOS);
        }
        return codeLength;
    }

    /**
     * Writes the highest tag first, so that the finished bytes list the fields in ascending order.
     */
    protected int encodeContent(OutputStream reverseOS) throws IOException {
        int codeLength = 0;
        for (int i = fields.length - 1; i >= 0; i--) {
            if (fields[i] != null) {
                codeLength += encodeValue(fields[i], reverseOS, false);
                codeLength += new BerTag(BerTag.CONTEXT_CLASS, form(types[i]), i + 1).encode(reverseOS);
            }
        }
        return codeLength;
    }

    public int decode(InputStream is) throws IOException {
        return decode(is, true);
    }

    /**
     * Returns the number of bytes consumed. Fields absent from the input keep their values.
     */
    public int decode(InputStream is, boolean withTag) throws IOException {
        int codeLength = withTag ? tag.decodeAndCheck(is) : 0;
        BerLength length = new BerLength();
        codeLength += length.decode(is);
        decodeContent(is, length.val);
        return codeLength + length.val;
    }

    protected void decodeContent(InputStream is, int totalLength) throws IOException {
        BerTag fieldTag = new BerTag();
        int i = 0;
        for (int read = 0; read < totalLength; i++) {
            read += fieldTag.decode(is);
            while (i < fields.length && !fieldTag.equals(BerTag.CONTEXT_CLASS, form(types[i]), i + 1)) {
                i++;
            }
            if (i == fields.length) {
                throw new IOException("Tag does not match any remaining field of " + getClass().getName() + ": " + fieldTag);
            }
            fields[i] = newInstance(types[i]);
            read += decodeValue(fields[i], is, false);
        }
    }

    private static int form(Class<?> type) {
        return BerSequence.class.isAssignableFrom(type) || type == YaleParamResponse.class ? BerTag.CONSTRUCTED : BerTag.PRIMITIVE;
    }

    static <T> T newInstance(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static int encodeValue(Object value, OutputStream reverseOS, boolean withTag) throws IOException {
        if (value instanceof BerSequence v) return v.encode(reverseOS, withTag);
        if (value instanceof YaleParamResponse v) return v.encode(reverseOS, withTag);
        if (value instanceof BerInteger v) return v.encode(reverseOS, withTag);
        if (value instanceof BerBoolean v) return v.encode(reverseOS, withTag);
        if (value instanceof BerOctetString v) return v.encode(reverseOS, withTag);
        if (value instanceof BerVisibleString v) return v.encode(reverseOS, withTag);
        if (value instanceof BerBitString v) return v.encode(reverseOS, withTag);
        return ((BerNull) value).encode(reverseOS, withTag);
    }

    static int decodeValue(Object value, InputStream is, boolean withTag) throws IOException {
        if (value instanceof BerSequence v) return v.decode(is, withTag);
        if (value instanceof YaleParamResponse v) return v.decode(is, withTag);
        if (value instanceof BerInteger v) return v.decode(is, withTag);
        if (value instanceof BerBoolean v) return v.decode(is, withTag);
        if (value instanceof BerOctetString v) return v.decode(is, withTag);
        if (value instanceof BerVisibleString v) return v.decode(is, withTag);
        if (value instanceof BerBitString v) return v.decode(is, withTag);
        return ((BerNull) value).decode(is, withTag);
    }
}
