package cn.zenrorio.dudumusic.domain;

import android.content.Context;

import cn.zenrorio.dudumusic.utils.SPUtils;

/** Third-party sign-in users kept on the device (as the WeChat user under "wechat"). */
public class UserInfoKeeper {

    /** the object stored under the name, or null */
    public static Object readObject(Context context, String name) {
        return SPUtils.getObjectFromShare(context, name);
    }
}
