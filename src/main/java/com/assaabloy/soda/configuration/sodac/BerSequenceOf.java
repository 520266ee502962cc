/*
 * Replaces BerSequence's fixed tagged fields with the list seqOf: BerSequence.encode and decode
 * still write and read the outer SEQUENCE tag and length and call these content overrides in
 * between.
 */
package com.assaabloy.soda.configuration.sodac;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A BER SEQUENCE OF: the elements in list order, each with its own universal tag.
 */
public abstract class BerSequenceOf<T> extends BerSequence {

    private static final long serialVersionUID = 1L;

    private final Class<T> type;
    protected final List<T> seqOf = new ArrayList<>();

    protected BerSequenceOf(Class<T> type) {
        this.type = type;
    }

    @Override
    protected int encodeContent(OutputStream reverseOS) throws IOException {
        int codeLength = 0;
        // Walks the list backward because the stream fills from the end, so the finished bytes
        // hold the elements in list order.
        for (int i = seqOf.size() - 1; i >= 0; i--) {
            // withTag true: each element keeps its own universal tag, unlike the context tags of
            // fixed fields.
            codeLength += encodeValue(seqOf.get(i), reverseOS, true);
        }
        return codeLength;
    }

    @Override
    protected void decodeContent(InputStream is, int totalLength) throws IOException {
        // Reads elements until totalLength bytes are used and appends each, so decoding into an
        // object that already holds elements keeps them ahead of the new ones.
        for (int read = 0; read < totalLength; ) {
            T element = newInstance(type);
            read += decodeValue(element, is, true);
            seqOf.add(element);
        }
    }
}
