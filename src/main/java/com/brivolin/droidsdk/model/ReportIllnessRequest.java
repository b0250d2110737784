/*
 * A request bean for an illness report with ten string fields and plain accessors. It mirrors the
 * accident report's shared fields but records symptoms and timeofillness instead of that report's
 * location, witness, injury, teacher and children fields.
 */
package com.brivolin.droidsdk.model;

public class ReportIllnessRequest {

	String name;
	String timeofillness;
	String symptoms;
	String actionstaken;
	String parentinformedmethod;
	String parentinformeddate;
	String parentscomments;
	/**
	 * date and timeofillness are kept apart as raw strings with no format check.
	 */
	String date;
	/**
	 * child_id is a string, so the id is sent exactly as the caller set it.
	 */
	String child_id;
	String status;
	public String getActionstaken() {
		return actionstaken;
	}
	public String getChild_id() {
		return child_id;
	}

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}
	public String getParentinformeddate() {
		return parentinformeddate;
	}

	public String getParentinformedmethod() {
		return parentinformedmethod;
	}
	public String getParentscomments() {
		return parentscomments;
	}
	public String getStatus() {
		return status;
	}
	public String getSymptoms() {
		return symptoms;
	}
	public String getTimeofillness() {
		return timeofillness;
	}
	public void setActionstaken(String actionstaken) {
		this.actionstaken = actionstaken;
	}
	public void setChild_id(String child_id) {
		this.child_id = child_id;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setName(String name) {
		this.name = name;
	}

	public void setParentinformeddate(String parentinformeddate) {
		this.parentinformeddate = parentinformeddate;
	}
	public void setParentinformedmethod(String parentinformedmethod) {
		this.parentinformedmethod = parentinformedmethod;
	}
	public void setParentscomments(String parentscomments) {
		this.parentscomments = parentscomments;
	}
	/**
	 * status is free text, and no set of allowed values is enforced here.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSymptoms(String symptoms) {
		this.symptoms = symptoms;
	}
	public void setTimeofillness(String timeofillness) {
		this.timeofillness = timeofillness;
	}

}
