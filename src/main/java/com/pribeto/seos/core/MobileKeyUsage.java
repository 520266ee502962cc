package com.pribeto.seos.core;

import com.assaabloy.mobilekeys.api.MobileKey;

/**
 * Helper class to pair a MobileKey to the most recent counter.
 */
public class MobileKeyUsage {

	/**
	 * The counter for this MobileKey
	 */
	private int counter;

	/**
	 * The MobileKey
	 */
	private MobileKey mobileKey;

	/**
	 * Create a new instance of this class
	 * 
	 * @param counter the counter for this MobileKey
	 * @param mobileKey the MobileKey
	 */
	public MobileKeyUsage(int counter, MobileKey mobileKey) {
		super();
		// Neither value is validated. Any int and a null key are accepted.
		this.setCounter(counter);
		this.setMobileKey(mobileKey);
	}

	public int getCounter() {
		return counter;
	}

	/**
	 * Overwrites the counter without comparing it to the previous value.
	 */
	public void setCounter(int counter) {
		this.counter = counter;
	}

	public MobileKey getMobileKey() {
		return mobileKey;
	}

	public void setMobileKey(MobileKey mobileKey) {
		this.mobileKey = mobileKey;
	}

}
