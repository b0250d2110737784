/*
 * Same shape as MapResponse except that data is a single number (null when the reply has none).
 * errors stays an untyped Map, and message, status and success are text.
 */
package com.brivolin.droidsdk.model;

import java.util.Map;

public class IntResponse {
    public Integer data;
    /**
     * Raw Map: entries come back as Object and must be cast, and the map is null unless assigned.
     */
    public Map errors;
    public String message;
    public String status;
    public String success;

    public Integer getData() {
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

    public void setData(Integer data) {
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
