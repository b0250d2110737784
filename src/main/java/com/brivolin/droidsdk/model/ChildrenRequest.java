/*
 * A base request with roomId and cid. Subclasses hide these fields with their own copies but still
 * call these setters.
 */
package com.brivolin.droidsdk.model;

public class ChildrenRequest {
	String roomId;
	String cid;
	public String getCid() {
		return cid;
	}
	public String getRoomId() {
		return roomId;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

}
