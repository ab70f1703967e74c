/*
 * Pairs a user token with a taskkey string, both fixed by the constructor.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class ReceiveTasKRewardBody {

    public ReceiveTasKRewardBody(String usertoken, String taskkey) {
        this.usertoken = usertoken;
        this.taskkey = taskkey;
    }

    private String usertoken, taskkey;

}
