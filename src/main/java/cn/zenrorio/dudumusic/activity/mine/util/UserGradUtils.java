/*
 * Shows a user's level as "LV." plus the level number, then styles it by level range: each range
 * from 1 to 7 picks its own medal drawable for the icon and its own color for the text. Either
 * view may be null and is then skipped. A range outside 1–7 still gets the text but leaves the
 * icon and the color unchanged.
 */
package cn.zenrorio.dudumusic.activity.mine.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.UserBean;

/**
 * description：用户等级颜色提示
 */

public class UserGradUtils {


    /**
     * userData must be non-null, because getLevelRange is read even when both views are null.
     * mContext is only used when userGradTv is non-null. For example, a range of 3 sets medal_3
     * and the grad_three color.
     */
    public static void setUserGradColor(UserBean userData, Context mContext, TextView userGradTv, ImageView gradIcomIv) {
        if (userGradTv != null) {
            // The label is set before the range is checked, so an unknown range still shows text:
            // level 12 gives "LV.12".
            userGradTv.setText("LV." + userData.getLevel());
        }
        // getLevelRange is called again for each comparison, so it runs up to seven times on a
        // single call.
        if (1 == userData.getLevelRange()) {
            if (gradIcomIv != null) {
                gradIcomIv.setImageResource(R.drawable.medal_1);
            }
            if (userGradTv != null) {
                userGradTv.setTextColor(mContext.getResources().getColor(R.color.grad_one));
            }
        } else if (2 == userData.getLevelRange()) {
            if (gradIcomIv != null) {
                gradIcomIv.setImageResource(R.drawable.medal_2);
            }
            if (userGradTv != null) {
                userGradTv.setTextColor(mContext.getResources().getColor(R.color.grad_two));
            }
        } else if (3 == userData.getLevelRange()) {
            if (gradIcomIv != null) {
                gradIcomIv.setImageResource(R.drawable.medal_3);
            }
            if (userGradTv != null) {
                userGradTv.setTextColor(mContext.getResources().getColor(R.color.grad_three));
            }
        } else if (4 == userData.getLevelRange()) {
            if (gradIcomIv != null) {
                gradIcomIv.setImageResource(R.drawable.medal_4);
            }
            if (userGradTv != null) {
                userGradTv.setTextColor(mContext.getResources().getColor(R.color.grad_four));
            }
        } else if (5 == userData.getLevelRange()) {
            if (gradIcomIv != null) {
                gradIcomIv.setImageResource(R.drawable.medal_5);
            }
            if (userGradTv != null) {
                userGradTv.setTextColor(mContext.getResources().getColor(R.color.grad_five));
            }
        } else if (6 == userData.getLevelRange()) {
            if (gradIcomIv != null) {
                 gradIcomIv.setImageResource(R.drawable.medal_6);
            }
            if (userGradTv != null) {
                userGradTv.setTextColor(mContext.getResources().getColor(R.color.grad_six));
            }
        } else if (7 == userData.getLevelRange()) {
            if (gradIcomIv != null) {
                gradIcomIv.setImageResource(R.drawable.medal_7);
            }
            if (userGradTv != null) {
                userGradTv.setTextColor(mContext.getResources().getColor(R.color.grad_seven));
            }
        }
    }
}
