/*
 * Holds one number in three forms: a BigInteger, its BCD bytes and a digit string, all fixed at
 * construction. Subclasses choose the encoder and decoder, and the string is always decoded from
 * the stored bytes.
 */
package co.cytedor.in.bcd4j;

import java.math.BigInteger;

abstract class AbstractBCD {

	private final byte[] byteArray;
	private final BigInteger bigInteger;
	private final String string;

	public AbstractBCD(byte[] byteArray) {
		// Cloned first, so later changes to the caller's array don't alter the stored value.
		this.byteArray = byteArray.clone();
		this.bigInteger = getDecoder().decode(this.byteArray);
		this.string = getDecoder().decodeAsString(this.byteArray);
	}

	public AbstractBCD(BigInteger bigInteger, int padding) {
		this.bigInteger = bigInteger;
		this.byteArray = getEncoder(padding).encode(bigInteger);
		this.string = getDecoder().decodeAsString(this.byteArray);
	}

	protected abstract AbstractEncoder getEncoder(int padding);

	protected abstract AbstractDecoder getDecoder();

	public final BigInteger toBigInteger() {
		return bigInteger;
	}
	
	public final byte[] toByteArray() {
		return byteArray.clone();
	}

	@Override
	public String toString() {
		return string;
	}

}
