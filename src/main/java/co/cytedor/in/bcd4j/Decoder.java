/*
 * Maps each byte to one character through byteAsChar, so the string has as many characters as the
 * input has bytes.
 */
package co.cytedor.in.bcd4j;

class Decoder extends AbstractDecoder {

	@Override
	protected final String decodeAsString(byte[] byteArray) {
		this.chars = new char[byteArray.length];
		this.index = 0;
		decodeBytes(byteArray);
		return String.valueOf(chars);
	}

	private void decodeBytes(byte[] byteArray) {
		for (byte b: byteArray)
			chars[index++] = byteAsChar(b);
	}
	
}
