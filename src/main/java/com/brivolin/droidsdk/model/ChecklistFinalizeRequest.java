/*
 * A request bean holding a completion date as a string; no parsing or format check happens here.
 */
package com.brivolin.droidsdk.model;

public class ChecklistFinalizeRequest {
	String dateCompleted;

	public String getDateCompleted() {
		return dateCompleted;
	}

	public void setDateCompleted(String dateCompleted) {
		this.dateCompleted = dateCompleted;
	}
}
