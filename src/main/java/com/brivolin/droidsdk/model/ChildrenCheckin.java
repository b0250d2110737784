package com.brivolin.droidsdk.model;

/**
 * This class declares its own roomId and cid fields, which hide the parent's. The overrides read
 * and write these copies, so the parent's fields stay null.
 */
public class ChildrenCheckin extends ChildrenRequest{
	String checkIn;
	String roomId;
	String cid;
	public String getCheckIn() {
		return checkIn;
	}
	@Override
	public String getCid() {
		return cid;
	}
	@Override
	public String getRoomId() {
		return roomId;
	}

	public void setCheckIn(String checkIn) {
		this.checkIn = checkIn;
	}
	@Override
	public void setCid(String cid) {
		this.cid = cid;
	}
	@Override
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

}
