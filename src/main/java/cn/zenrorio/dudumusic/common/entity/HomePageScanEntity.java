/*
 * Pairs a user token with a code; the two-argument constructor sets both at once, while the
 * no-argument one leaves both null for later setters or Gson.
 */
package cn.zenrorio.dudumusic.common.entity;

public class HomePageScanEntity {
    private String usertoken;
    private String code;

    public HomePageScanEntity(){

    }

    public HomePageScanEntity(String usertoken,String code){
        this.usertoken = usertoken;
        this.code = code;
    }
    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
