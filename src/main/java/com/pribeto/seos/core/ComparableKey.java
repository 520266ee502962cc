package com.pribeto.seos.core;

import com.assaabloy.mobilekeys.api.MobileKey;

/**
 * Simple interface to facilitate comparing against a {@link MobileKey}.
 */
public interface ComparableKey {

	/**
	 * This is an overload, not an override of Object.equals, so collections never call it.
	 */
	boolean equals(MobileKey mobileKey);
}
