/*
 * Carries one private message from the sender token to the recipient token. It holds text content,
 * a resource type and a list of resource ids, all set through setters.
 */
package cn.zenrorio.dudumusic.http.postBody;

import java.util.List;

public class SendPrivateMessageBody {
    private String usertoken; // 发信用户token
    private String tousertoken; // 收信用户token
    private String content;
    /**
     * Being an int, it defaults to 0 if never set, even though its comment says it is required.
     */
    private int resource_type; // 类型，需传
    /**
     * The list is stored by reference without a copy, and null is kept as null.
     */
    private List<String> resource_ids; // 语音或图⽚资源id,抓取资源信息做展示，无需额外请求资源链接

    public String getContent() {
        return content;
    }

    public List<String> getResource_ids() {
        return resource_ids;
    }

    public int getResource_type() {
        return resource_type;
    }

    public String getTousertoken() {
        return tousertoken;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setResource_ids(List<String> resource_ids) {
        this.resource_ids = resource_ids;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public void setTousertoken(String tousertoken) {
        this.tousertoken = tousertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
