/*
 * Request body for the auth service. Moshi writes the email under "userName" and the password
 * object under "credentials".
 */
package com.welvivo.multifamconftool.model;

import com.squareup.moshi.Json;

public class AuthServiceParams {

	public AuthServiceParams(String emailAddress, String password) {
		this(emailAddress, new AuthServiceCredential(password));
	}

	public AuthServiceParams(String emailAddress, AuthServiceCredential credentials) {
		this.emailAddress = emailAddress;
		this.credentials = credentials;
	}

	/**
	 * Copies the user's email and password when constructed; later changes to the User do not show
	 * up here.
	 */
	public AuthServiceParams(User user) {
		this.emailAddress = user.getEmail();
		this.credentials = new AuthServiceCredential(user.getPassword());
	}

	@Json(name = "userName")
	public String emailAddress;

	public AuthServiceCredential credentials;

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public AuthServiceCredential getCredentials() {
		return credentials;
	}

	public void setCredentials(AuthServiceCredential credentials) {
		this.credentials = credentials;
	}

}
