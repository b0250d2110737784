/*
 * Adds a checkOut string to the children request. cid is redeclared transient, and setCid writes
 * both copies, so the inherited field also holds the value.
 */
package com.brivolin.droidsdk.model;

public class ChildrenCheckout extends ChildrenRequest {
	String checkOut;
	transient String cid;
	public String getCheckOut() {
		return checkOut;
	}
	@Override
	public String getCid() {
		return cid;
	}

	public void setCheckOut(String checkOut) {
		this.checkOut = checkOut;
	}
	@Override
	public void setCid(String cid) {
		this.cid = cid;
		super.setCid(cid);
	}

}
