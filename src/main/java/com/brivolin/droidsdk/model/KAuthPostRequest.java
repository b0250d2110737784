/*
 * Bundles cid, client_id, lid and kAuth as strings, with public fields and plain accessors. Unset
 * values stay null, and the kAuth accessors are spelled getkAuth and setkAuth.
 */
package com.brivolin.droidsdk.model;

public class KAuthPostRequest {
    public String cid;
    public String client_id;
    public String lid;
    public String kAuth;

    public String getCid() {
        return cid;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getLid() {
        return lid;
    }

    public String getkAuth() {
        return kAuth;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setkAuth(String kAuth) {
        this.kAuth = kAuth;
    }
}
