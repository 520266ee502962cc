/*
 * Base for encoders that turn a BigInteger into BCD bytes, with a padding that must be zero or
 * more.
 */
package co.cytedor.in.bcd4j;

import java.math.BigInteger;

abstract class AbstractEncoder {

	private transient int padding;
	/**
	 * Set by PackedEncoder.encode and read by its pack step.
	 */
	protected byte[] bcd;

	protected final int getPadding() {
		return padding;
	}

	protected final void setPadding(int padding) {
		paddingMustNotBeNegative(padding);
		this.padding = padding;
	}

	private void paddingMustNotBeNegative(int padding) {
		if (padding < 0)
			throw new IllegalArgumentException("padding must not be negative");
	}

	protected abstract byte[] encode(BigInteger bigInteger);

}
