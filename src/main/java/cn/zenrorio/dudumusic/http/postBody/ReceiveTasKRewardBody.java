/*
 * Holds a user token and a task key, set once by the constructor; the class has no accessors.
 */
package cn.zenrorio.dudumusic.http.postBody;

// 领取奖励
public class ReceiveTasKRewardBody {
    private String usertoken;
    private String taskkey;

    public ReceiveTasKRewardBody(String usertoken, String taskkey) {
        this.usertoken = usertoken;
        this.taskkey = taskkey;
    }
}
