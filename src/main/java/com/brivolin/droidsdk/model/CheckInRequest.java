/*
 * A plain request bean carrying roomId and a check-in string. Nothing is checked or converted, and
 * unset fields stay null.
 */
package com.brivolin.droidsdk.model;

public class CheckInRequest {
	String roomId;
	String checkIn;
	
	public String getCheckIn() {
		return checkIn;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setCheckIn(String checkIn) {
		this.checkIn = checkIn;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	
}
