package com.brivolin.droidsdk.model;

/**
 * This class declares its own roomId and cid fields, which hide the parent's. The overrides read
 * these copies and write both them and the parent's fields.
 */
public class ChildrenCheckin extends ChildrenRequest{
	String checkIn;
	transient String roomId;
	transient String cid;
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
		super.setCid(cid);
		this.cid = cid;
	}
	@Override
	public void setRoomId(String roomId) {
		super.setRoomId(roomId);
		this.roomId = roomId;
	}

}
