/*
 * A request bean for a new maintenance report with six string fields, among them photo and
 * completeBy, all stored as given with no checks.
 */
package com.brivolin.droidsdk.model;

public class MaintenancePostRequest {
	String description;
	String room;
	String notes;
	String reported_by;
	String completeBy;
	/**
	 * photo is a plain string; this class does no encoding or loading of image data.
	 */
	String photo;
	public String getCompleteBy() {
		return completeBy;
	}
	public String getDescription() {
		return description;
	}
	public String getNotes() {
		return notes;
	}
	public String getPhoto() {
		return photo;
	}
	public String getReported_by() {
		return reported_by;
	}
	public String getRoom() {
		return room;
	}
	public void setCompleteBy(String completeBy) {
		this.completeBy = completeBy;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public void setReported_by(String reported_by) {
		this.reported_by = reported_by;
	}
	public void setRoom(String room) {
		this.room = room;
	}

}
