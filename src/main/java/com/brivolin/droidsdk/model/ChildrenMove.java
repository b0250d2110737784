package com.brivolin.droidsdk.model;

/**
 * Redeclares roomId and cid and overrides all their accessors, so the inherited fields are never
 * set through this class.
 */
public class ChildrenMove extends ChildrenRequest{
	String roomId;
	String cid;
	@Override
	public String getCid() {
		return cid;
	}
	@Override
	public String getRoomId() {
		return roomId;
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
