package cn.zenrorio.dudumusic.activity.qiangge;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the song-request screens of one activity (a show at a shop): first the song list to pick
 * from, then, with songs picked, the message and payment step.
 */
public class SongRequestHelper {
    /**
     * Opens QiangGeActivity for the activity; it reads "activityid", "shopid" and "shopName".
     */
    public static void requestSong(Activity activity, String activityId, String shopId, String shopName) {
        Intent intent = new Intent(activity, QiangGeActivity.class);
        intent.putExtra("activityid", activityId);
        intent.putExtra("shopid", shopId);
        intent.putExtra("shopName", shopName);
        activity.startActivity(intent);
    }

    /**
     * Hands the picked songs on to QiangGeDailogActivity. Each songlist entry is an object string
     * such as {name:"A",artistname:"B",shopname:"C",price:"10"}; from the names come the
     * comma-joined "songNameList" ("A,B") and the check body "songsArr"
     * ([{"activityid":..,"songname":"A"},...]) that the dialog sends again before paying.
     */
    public static void start(Activity activity, String activityId, String shopId, String shopName,
                             ArrayList<String> songlist) {
        StringBuilder songNameList = new StringBuilder();
        JSONArray songsArr = new JSONArray();
        try {
            for (String song : songlist) {
                String name = new JSONObject(song).optString("name");
                songNameList.append(songNameList.length() == 0 ? "" : ",").append(name);
                songsArr.put(new JSONObject().put("activityid", activityId).put("songname", name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(activity, QiangGeDailogActivity.class);
        intent.putStringArrayListExtra("songlist", songlist);
        intent.putExtra("songsArr", songsArr.toString());
        intent.putExtra("songNameList", songNameList.toString());
        intent.putExtra("activityid", activityId);
        intent.putExtra("shopid", shopId);
        intent.putExtra("shopName", shopName);
        activity.startActivity(intent);
    }
}
