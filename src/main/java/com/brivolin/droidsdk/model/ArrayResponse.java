/*
 * Same shape as MapResponse except that data is a list (raw ArrayList: list items come back as
 * Object, JSON objects as maps). errors stays an untyped Map, and message, status and success are text.
 */
package com.brivolin.droidsdk.model;

import java.util.ArrayList;
import java.util.Map;

public class ArrayResponse {
    public ArrayList data;
    /**
     * Raw Map: entries come back as Object and must be cast, and the map is null unless assigned.
     */
    public Map errors;
    public String message;
    public String status;
    public String success;

    public ArrayList getData() {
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

    public void setData(ArrayList data) {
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
