/*
 * Holds a user token, content and contact phone, fixed by the constructor; the class has no
 * getters or setters.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class QuestionBody {
    private String usertoken;
    private String content;
    private String contact_phone;

    public QuestionBody(String usertoken, String content, String contact_phone) {
        this.usertoken = usertoken;
        this.content = content;
        this.contact_phone = contact_phone;
    }
}
