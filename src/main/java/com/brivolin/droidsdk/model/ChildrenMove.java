package com.brivolin.droidsdk.model;

/**
 * Redeclares roomId and cid and overrides all their accessors; the setters also set the inherited
 * fields, which carry the values when serialized.
 */
public class ChildrenMove extends ChildrenRequest{
	transient String roomId;
	transient String cid;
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
		super.setCid(cid);
	}
	@Override
	public void setRoomId(String roomId) {
		this.roomId = roomId;
		super.setRoomId(roomId);
	}

}
