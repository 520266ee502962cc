package co.cytedor.in.bcd4j;

import java.math.BigInteger;

class Encoder extends AbstractEncoder {

	public Encoder(int padding) {
		setPadding(padding);
	}

	@Override
	protected final byte[] encode(BigInteger bigInteger) {
		if (bigInteger.signum() < 0)
			throw new IllegalArgumentException("BCD cannot hold a negative number");
		String digits = bigInteger.toString();
		int length = Math.max(digits.length(), getPadding());
		this.bcd = new byte[length];
		// One digit per byte, right-aligned so the leading bytes stay zero as padding.
		for (int i = 0, offset = length - digits.length(); i < digits.length(); i++)
			bcd[offset + i] = (byte) (digits.charAt(i) - '0');
		return bcd.clone();
	}

}
