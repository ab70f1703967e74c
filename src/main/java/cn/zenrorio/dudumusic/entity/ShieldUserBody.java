/*
 * Carries three strings, operation, tousertoken and usertoken, through plain getters and setters.
 * None is checked or defaulted, so an unset one stays null, and the three values are independent
 * of each other.
 */
package cn.zenrorio.dudumusic.entity;

public class ShieldUserBody {
    private String operation;
    private String tousertoken;
    private String usertoken;

    public String getOperation() {
        return operation;
    }

    public String getTousertoken() {
        return tousertoken;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setTousertoken(String tousertoken) {
        this.tousertoken = tousertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
