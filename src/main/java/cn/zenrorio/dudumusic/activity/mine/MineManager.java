/*
 * Static helpers for the follow screens: one requests all of the user's follows with the stored
 * token, and the other opens MineFollowActivity for a given follow type.
 */
package cn.zenrorio.dudumusic.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;

public class MineManager {

    public static void requestMineFollow(Activity activity, NetUtils.NetCallBackListener netCallBackListener) {
        // A null activity or listener makes the call return without sending a request.
        if (activity == null || netCallBackListener == null) {
            return;
        }
        String[] usertoken = SPUtils.getUserInfo(activity);
        HttpImpls.getMineAllFollow(activity, usertoken[0], netCallBackListener);
    }

    public static void jumpToMineFollow(Context context, String type) {
        Intent intent = new Intent(context, MineFollowActivity.class);
        // The type string travels under the "mineFollowType" extra; MineFollowActivityView passes
        // "activity".
        intent.putExtra("mineFollowType", type);
        context.startActivity(intent);
    }
}
