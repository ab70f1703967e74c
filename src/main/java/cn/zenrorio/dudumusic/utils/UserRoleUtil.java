/*
 * Maps a member role string to a color read from the activity's resources. NORMAL, INSHOP,
 * SHOP_STAFF and any unrecognised role all get artist_list_info, while INTERNAL, SINGER and
 * IRONFANS each get their own color.
 */
package cn.zenrorio.dudumusic.utils;

import android.app.Activity;

import cn.zenrorio.dudumusic.R;

/**
 * 成员角色显示
 */
public class UserRoleUtil {
    /**
     * 根据用户角色返回角色名字颜色代码
     */
    public static int getUserRoleColor(Activity mContext, String role){
        // equals is called on the literal, so a null role fails every test and ends in the else
        // branch without throwing.
        if ("NORMAL".equals(role) ||//普通用户
                "INSHOP".equals(role) ||//普通商城成员
                "SHOP_STAFF".equals(role)){// 商城工作人员
            return mContext.getResources().getColor(R.color.artist_list_info);
        }else if("INTERNAL".equals(role)){// 内部员工
            return mContext.getResources().getColor(R.color.ju_huang);
        }else if ("SINGER".equals(role)){// 入驻（直播）歌手
            return mContext.getResources().getColor(R.color.lan);
        }else if ("IRONFANS".equals(role)){// 铁粉
            return mContext.getResources().getColor(R.color.head_ranking_one);
        }else {
            return mContext.getResources().getColor(R.color.artist_list_info);
        }
    }
}
