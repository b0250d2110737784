/*
 * A request bean for an accident report with sixteen string fields, each with a plain getter and
 * setter and no validation. It shares eight field names with the illness report (name,
 * actionstaken, the three parent fields, date, child_id and status), but the two classes share no
 * supertype.
 */
package com.brivolin.droidsdk.model;

public class ReportAccidentRequest {

	String name;
	String timeofaccident;
	String details;
	String actionstaken;
	String parentinformedmethod;
	String parentinformeddate;
	String parentscomments;
	/**
	 * date and timeofaccident are separate strings, and nothing combines or checks them.
	 */
	String date;
	/**
	 * child_id, numberofchildren and agesofchildren are all strings, so a count such as 3 is
	 * stored as the text "3".
	 */
	String child_id;
	/**
	 * status is free text here, unlike the int status of the maintenance update.
	 */
	String status;
	String whereaccidentoccurred;
	String witness;
	public String getActionstaken() {
		return actionstaken;
	}

	public String getDate() {
		return date;
	}

	public String getWhereaccidentoccurred() {
		return whereaccidentoccurred;
	}

	public String getWitness() {
		return witness;
	}

	public void setDate(String date) {
		this.date = date;
	}


	public void setWhereaccidentoccurred(String whereaccidentoccurred) {
		this.whereaccidentoccurred = whereaccidentoccurred;
	}

	public void setWitness(String witness) {
		this.witness = witness;
	}

	public String getAgesofchildren() {
		return agesofchildren;
	}
	public void setAgesofchildren(String agesofchildren) {
		this.agesofchildren = agesofchildren;
	}

	public String getNumberofchildren() {
		return numberofchildren;
	}

	public void setNumberofchildren(String numberofchildren) {
		this.numberofchildren = numberofchildren;
	}

	String injury;


	String agesofchildren;
	String teacheronduty;
	String numberofchildren;



	/**
	 * The accessors are not grouped by field, but each of the sixteen fields has exactly one
	 * getter and one setter.
	 */
	public String getChild_id() {
		return child_id;
	}
	public String getDetails() {
		return details;
	}
	public String getInjury() {
		return injury;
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
	public String getTeacheronduty() {
		return teacheronduty;
	}
	public String getTimeofaccident() {
		return timeofaccident;
	}
	public void setActionstaken(String actionstaken) {
		this.actionstaken = actionstaken;
	}
	public void setChild_id(String child_id) {
		this.child_id = child_id;
	}
	public void setDetails(String details) {
		this.details = details;
	}
	public void setInjury(String injury) {
		this.injury = injury;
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
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTeacheronduty(String teacheronduty) {
		this.teacheronduty = teacheronduty;
	}
	public void setTimeofaccident(String timeofaccident) {
		this.timeofaccident = timeofaccident;
	}

}
