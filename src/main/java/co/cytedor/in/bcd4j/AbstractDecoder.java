/*
 * Base for BCD decoders: a subclass turns bytes into a digit string and decode parses it, with an
 * empty string giving zero; byteAsChar maps a value 0–9 to '0'–'9', so 7 becomes '7'.
 */
package co.cytedor.in.bcd4j;

import java.math.BigInteger;

abstract class AbstractDecoder {

	protected char[] chars;
	protected int index;

	protected final BigInteger decode(byte[] byteArray) {
		String digits = decodeAsString(byteArray);
		return digits.isEmpty() ? BigInteger.ZERO : new BigInteger(digits);
	}

	protected abstract String decodeAsString(byte[] byteArray);

	protected final char byteAsChar(int digit) {
		if (digit < 0 || digit > 9)
			throw new IllegalArgumentException("not a BCD digit: " + digit);
		return (char) ('0' + digit);
	}

}
