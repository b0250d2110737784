/*
 * Holds three strings, objSec, objkey1 and status. Each is returned exactly as assigned, with no
 * check on its content, and stays null until set.
 */
package com.brivolin.droidsdk.model;

public class ObjectKeyResponse {
    public String objSec;
    public String objkey1;
    public String status;

    public String getObjSec() {
        return objSec;
    }

    public String getObjkey1() {
        return objkey1;
    }

    public String getStatus() {
        return status;
    }

    public void setObjSec(String objSec) {
        this.objSec = objSec;
    }

    public void setObjkey1(String objkey1) {
        this.objkey1 = objkey1;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
