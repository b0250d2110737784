/*
 * Wraps a reply whose data and errors are untyped Map objects, next to message, status and success
 * strings. Callers must cast the keys and values themselves.
 */
package com.brivolin.droidsdk.model;

import java.util.Map;

public class MapResponse {
    /**
     * Raw Map type: reading entries gives Object, and either map may be null when nothing was
     * assigned.
     */
    public Map data;
    public Map errors;
    public String message;
    public String status;
    public String success;

    public Map getData() {
        return data;
    }

    public Map getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getSuccess() {
        return success;
    }

    public void setData(Map data) {
        this.data = data;
    }

    public void setErrors(Map errors) {
        this.errors = errors;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
