/*
 * Encodes with Encoder at the same padding, then packs those values two per byte into a new array.
 */
package co.cytedor.in.bcd4j;

import java.math.BigInteger;

class PackedEncoder extends AbstractEncoder {

	private static final int BIT_SHIFT = 4;
	private transient byte[] packedBcd;

	public PackedEncoder(int padding) {
		setPadding(padding);
	}

	@Override
	protected final byte[] encode(BigInteger bigInteger) {
		this.bcd = new Encoder(getPadding()).encode(bigInteger);
		// Rounds up: 3 values need 2 bytes, and 4 also need 2.
		this.packedBcd = new byte[((bcd.length & 1) + bcd.length) >> 1];
		pack();
		return packedBcd.clone();
	}

	private void pack() {
		packedBcd[0] = bcd[0];
		// With an odd count, value 0 sits alone in byte 0 and pairs start at index 1; with an even
		// count the loop overwrites byte 0.
		for (int i = bcd.length & 1, j = i; i < bcd.length; i += 2, j++) {
			packedBcd[j] = (byte)(bcd[i] << BIT_SHIFT);
			packedBcd[j] |= bcd[i + 1];
		}
	}

}
