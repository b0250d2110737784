/*
 * Holds the result of the kAuth GET and POST calls on KinderParentAPIClient: cid, lid and
 * client_id, a status, an error code and message, and the kAuth value. All of them are strings, so
 * callers compare status and err_code as text.
 */
package com.brivolin.droidsdk.model;

public class KAuthGetResponse {
    public String cid;
    public String client_id;
    public String err_code;
    public String err_msg;
    public String lid;
    public String status;
    public String kAuth;

    public String getCid() {
        return cid;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public String getLid() {
        return lid;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The accessor names keep the field's lowercase k, as getkAuth and setkAuth, so callers must
     * use this exact spelling.
     */
    public String getkAuth() {
        return kAuth;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setkAuth(String kAuth) {
        this.kAuth = kAuth;
    }
}
