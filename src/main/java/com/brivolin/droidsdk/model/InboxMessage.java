/*
 * A data holder for one inbox message: sixteen string fields plus a string array, each with a
 * plain getter and setter. Values are stored exactly as given, so dates, sizes and statuses stay
 * unparsed strings and anything unset stays null.
 */
package com.brivolin.droidsdk.model;

public class InboxMessage {
	
    String header;
    String footer;
    /**
     * The creation date is kept as a raw string; no format is assumed or checked.
     */
    String date_created;
    String from_name;
    String msg_type;
    String recipient_msg_status;
    String id;
    /**
     * The approval status and approval-by date are independent strings, and nothing ties one to
     * the other.
     */
    String approval_status;
    String approval_by_date;
    String body;
    String subject;
    String sender_id;
    
    /**
     * Returns the stored array itself, so writing to its elements changes this message.
     */
    public String[] getSigned_url() {
		return signed_url;
	}
	public void setSigned_url(String[] signed_url) {
		this.signed_url = signed_url;
	}
	/**
	 * The only array-valued field. It is declared after its accessors, which still read and write
	 * it directly.
	 */
	String[] signed_url;
    
    /**
     * The file size is a string as well, so any numeric use needs parsing by the caller.
     */
    String file_size;
    /**
     * first_name and last_name sit beside from_name, and each one is read and set on its own.
     */
    String first_name;
    String last_name;
    String sender_type;
	public String getApproval_by_date() {
		return approval_by_date;
	}
	public String getApproval_status() {
		return approval_status;
	}

	public String getBody() {
		return body;
	}

	public String getDate_created() {
		return date_created;
	}
	public String getFile_size() {
		return file_size;
	}
	public String getFirst_name() {
		return first_name;
	}
	public String getFooter() {
		return footer;
	}
	public String getFrom_name() {
		return from_name;
	}
	public String getHeader() {
		return header;
	}
	public String getId() {
		return id;
	}
	public String getLast_name() {
		return last_name;
	}
	public String getMsg_type() {
		return msg_type;
	}
	public String getRecipient_msg_status() {
		return recipient_msg_status;
	}

	public String getSender_id() {
		return sender_id;
	}
	public String getSender_type() {
		return sender_type;
	}
	public String getSubject() {
		return subject;
	}
	public void setApproval_by_date(String approval_by_date) {
		this.approval_by_date = approval_by_date;
	}
	public void setApproval_status(String approval_status) {
		this.approval_status = approval_status;
	}
	public void setBody(String body) {
		this.body = body;
	}

	public void setDate_created(String date_created) {
		this.date_created = date_created;
	}
	public void setFile_size(String file_size) {
		this.file_size = file_size;
	}
	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}
	public void setFrom_name(String from_name) {
		this.from_name = from_name;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}
	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}
	public void setRecipient_msg_status(String recipient_msg_status) {
		this.recipient_msg_status = recipient_msg_status;
	}

	public void setSender_id(String sender_id) {
		this.sender_id = sender_id;
	}
	public void setSender_type(String sender_type) {
		this.sender_type = sender_type;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}

    
}
