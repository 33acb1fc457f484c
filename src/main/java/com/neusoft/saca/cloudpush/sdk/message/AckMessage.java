/*
 * Gson-mapped reply that carries a status code, an access node URL, a verification code and the
 * offline messages under the JSON key "msgs". It also inherits DT and TS. With default Gson
 * naming, the unannotated fields ANE, COD and VC map by their own names, so renaming them changes
 * the JSON keys that are read and written.
 */
package com.neusoft.saca.cloudpush.sdk.message;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AckMessage extends BaseMessage {

    
    @SerializedName("msgs")
    private List<CloudPushMessage> offlineMsgs;
    
    private String ANE;
    
    private int COD;


    private String VC;
    
    
    
    public String getAccessNodeURL() {
        return ANE;
    }
    
    public int getCode() {
        return COD;
    }
    
    public List<CloudPushMessage> getOfflineMsgs() {
        return offlineMsgs;
    }
    
    public String getVerificationCode() {
    	return VC;
    }
    
    public void setAccessNodeURL(String accessNodeURL) {
        this.ANE = accessNodeURL;
    }
    
    public void setCode(int code) {
        this.COD = code;
    }
    
    public void setOfflineMsgs(List<CloudPushMessage> offlineMsgs) {
        this.offlineMsgs = offlineMsgs;
    }

    public void setVerificationCode(String verificationCode) {
    	this.VC = verificationCode;
    }
}
