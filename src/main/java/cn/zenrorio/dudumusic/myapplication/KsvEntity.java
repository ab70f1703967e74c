/*
 * Gson data holder for a response that carries a return code and message plus an authorization
 * value and an x-amz-date value.
 */
package cn.zenrorio.dudumusic.myapplication;

import com.google.gson.annotations.SerializedName;

public class KsvEntity {
    /**
     * Gson reads the JSON key "x-amz-date" into this field; the other fields have no annotation,
     * so their capitalized names are used as keys.
     */
    @SerializedName("x-amz-date")
    private String xAmzDate;
    private String RetMsg;
    private String Authorization;
    private int RetCode;
    public String getRetMsg() {
        return RetMsg;
    }
    public void setRetMsg(String retMsg) {
        RetMsg = retMsg;
    }
    public String getxAmzDate() {
        return xAmzDate;
    }
    public void setxAmzDate(String xAmzDate) {
        this.xAmzDate = xAmzDate;
    }
    public String getAuthorization() {
        return Authorization;
    }
    public void setAuthorization(String authorization) {
        Authorization = authorization;
    }
    public int getRetCode() {
        return RetCode;
    }
    public void setRetCode(int retCode) {
        RetCode = retCode;
    }
}
