/*
 * An update bean for a maintenance item: email, photo and maint_notes strings plus an int status.
 */
package com.brivolin.droidsdk.model;

public class MaintenancePutRequest {
	String email;
	String photo;
	String maint_notes;
	/**
	 * Unlike the string fields, an unset status reads as 0 rather than null.
	 */
	int status;
	public String getEmail() {
		return email;
	}
	public String getMaint_notes() {
		return maint_notes;
	}
	public String getPhoto() {
		return photo;
	}
	public int getStatus() {
		return status;	
	}
	public void setEmail(String email) {
		this.email = email;
		
	}
	public void setMaint_notes(String maint_notes) {
		this.maint_notes = maint_notes;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public void setStatus(int status) {
		this.status = status;
		
	}

}
