package cn.zenrorio.dudumusic.activity.mine;

import android.content.Context;

/** opens the list of what the user follows on the tab the type names ("artist", "shop", "activity") */
public class ArtistFollowNavigator {

    public static void open(Context context, String type) {
        MineManager.jumpToMineFollow(context, type);
    }
}
