/*
 * Collects one incident report as strings. It holds child id and name, date and time, where it
 * occurred, its nature, details, injury, actions taken, witness, staff on duty, parent
 * notification and comments, and a status. It matches ReportAccidentRequest except that it adds
 * natureofincident and drops the count and ages of children, and its time and place fields carry
 * incident in their names.
 */
package com.brivolin.droidsdk.model;

public class ReportIncidentRequest {
    public String actionstaken;
    public String child_id;
    public String date;
    public String details;
    public String injury;
    public String name;
    /**
     * The only field absent from the accident form; it is free text with no fixed set of values.
     */
    public String natureofincident;
    /**
     * Notification date and method are set independently, so either can be null while the other
     * holds a value.
     */
    public String parentinformeddate;
    public String parentinformedmethod;
    public String parentscomments;

    /**
     * Plain text; this class neither checks status nor gives it a default, so it starts null.
     */
    public String status;
    public String teacheronduty;
    /**
     * The time is kept apart from date; combining or parsing them is left to whoever reads this
     * object.
     */
    public String timeofincident;
    public String whereincidentoccurred;
    /**
     * One string for witnesses; the caller decides how several names share it.
     */
    public String witness;

    public String getActionstaken() {
        return actionstaken;
    }

    public String getChild_id() {
        return child_id;
    }

    public String getDate() {
        return date;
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

    public String getNatureofincident() {
        return natureofincident;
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

    public String getTimeofincident() {
        return timeofincident;
    }

    public String getWhereincidentoccurred() {
        return whereincidentoccurred;
    }

    public String getWitness() {
        return witness;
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

    public void setDetails(String details) {
        this.details = details;
    }

    public void setInjury(String injury) {
        this.injury = injury;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNatureofincident(String natureofincident) {
        this.natureofincident = natureofincident;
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

    public void setTimeofincident(String timeofincident) {
        this.timeofincident = timeofincident;
    }

    public void setWhereincidentoccurred(String whereincidentoccurred) {
        this.whereincidentoccurred = whereincidentoccurred;
    }

    public void setWitness(String witness) {
        this.witness = witness;
    }
}
