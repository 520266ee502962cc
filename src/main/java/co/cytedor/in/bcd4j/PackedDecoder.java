/*
 * Expands each byte into two characters, high nibble first, so the output is twice the input
 * length.
 */
package co.cytedor.in.bcd4j;

class PackedDecoder extends AbstractDecoder {

	private static final int BIT_SHIFT = 4;
	private static final byte BIT_MASK = 0b1111;

	@Override
	protected final String decodeAsString(byte[] packedBcd) {
		this.chars = new char[packedBcd.length << 1];
		this.index = 0;
		decodeBytes(packedBcd);
		return String.valueOf(chars);
	}

	private void decodeBytes(byte[] packedBcd) {
		for (byte b : packedBcd) {
			// The shift sign-extends bytes above 0x7F, so the mask drops those bits: 0x93 gives 9,
			// then 3.
			chars[index++] = byteAsChar((b >> BIT_SHIFT) & BIT_MASK);
			chars[index++] = byteAsChar(b & BIT_MASK);
		}
	}

}
