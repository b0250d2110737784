/*
 * A request bean with four strings: doseId, lid, cid and dateCompleted. Each is stored as given
 * with no validation, and any field never set stays null.
 */
package com.brivolin.droidsdk.model;

public class ImmunizationSaveRequest {
	String doseId;
	String lid;
	String cid;
	String dateCompleted;
	public String getCid() {
		return cid;
	}
	public String getDateCompleted() {
		return dateCompleted;
	}
	public String getDoseId() {
		return doseId;
	}
	public String getLid() {
		return lid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setDateCompleted(String dateCompleted) {
		this.dateCompleted = dateCompleted;
	}
	public void setDoseId(String doseId) {
		this.doseId = doseId;
	}
	public void setLid(String lid) {
		this.lid = lid;
	}

}
