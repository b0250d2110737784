/*
 * The body for the forgot-password POST, holding only the user name.
 */
package com.brivolin.droidsdk.model;

public class ForgotPasswordRequest {
	String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
