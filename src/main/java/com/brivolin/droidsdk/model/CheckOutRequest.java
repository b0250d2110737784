/*
 * A request bean holding a single check-out string, stored exactly as given.
 */
package com.brivolin.droidsdk.model;

public class CheckOutRequest {
	String checkOut;

	public String getCheckOut() {
		return checkOut;
	}

	public void setCheckOut(String checkOut) {
		this.checkOut = checkOut;
	}
	
}
