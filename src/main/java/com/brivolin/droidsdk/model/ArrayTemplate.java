/*
 * A generic response envelope that pairs success and status strings with a list payload of element
 * type T. Every field stays null until it is set.
 */
package com.brivolin.droidsdk.model;

import java.util.ArrayList;

public class ArrayTemplate <T>{


    String success;
    String status;

    ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getSuccess() {
        return success;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
