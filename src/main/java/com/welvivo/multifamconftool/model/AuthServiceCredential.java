/*
 * A password holder that Moshi writes to JSON under the key "PASSWORD".
 */
package com.welvivo.multifamconftool.model;

import com.squareup.moshi.Json;

public class AuthServiceCredential {

	public AuthServiceCredential(String password) {
		this.password = password;
	}

	@Json(name = "PASSWORD")
	public final String password;

}
