/*
 * Holds a token, an opToken and an operator string, all passed to the constructor; the setters can
 * then replace each one.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class MobilePhoneLogingBody {
    /**
     * There is no no-argument constructor, so code that creates an instance must supply all three
     * strings at once.
     */
    private String token;
    private String opToken;
    private String operator;

    public MobilePhoneLogingBody(String token, String opToken, String operator) {
        this.token = token;
        this.opToken = opToken;
        this.operator = operator;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getOperator() {
        return operator;
    }

    public String getToken() {
        return token;
    }

    public void setOpToken(String opToken) {
        this.opToken = opToken;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
