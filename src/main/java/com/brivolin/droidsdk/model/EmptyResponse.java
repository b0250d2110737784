/*
 * Same shape as MapResponse without data: a reply that carries only message, status and success
 * text, and an untyped errors Map.
 */
package com.brivolin.droidsdk.model;

import java.util.Map;

public class EmptyResponse {
    /**
     * Raw Map: entries come back as Object and must be cast, and the map is null unless assigned.
     */
    public Map errors;
    public String message;
    public String status;
    public String success;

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
