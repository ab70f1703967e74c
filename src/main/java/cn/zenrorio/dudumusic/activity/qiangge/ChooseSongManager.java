/*
 * Opens WantSingActivity with the artist list and the preselected artist as intent extras. It does
 * so only after BaseUtil.checkLogin passes; when the check fails it returns without starting
 * anything.
 */
package cn.zenrorio.dudumusic.activity.qiangge;

import android.app.Activity;
import android.content.Intent;

import cn.zenrorio.dudumusic.activity.qiangge.entity.ArtistInfo;
import cn.zenrorio.dudumusic.activity.qiangge.wantsing.WantSingActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;

import java.util.ArrayList;

/**
 * Description:我要点歌管理
 */
public class ChooseSongManager {

    public static void jumpToWantSing(Activity activity, ArrayList<ArtistInfo> artistInfoList, ArtistInfo initArtistInfo) {

        if (!BaseUtil.checkLogin(activity)) {
            return;
        }


        Intent intent = new Intent(activity,WantSingActivity.class);

        intent.putExtra("artistInfoList", artistInfoList);
        intent.putExtra("selectArtistInfo", initArtistInfo);

        activity.startActivity(intent);

    }
}
