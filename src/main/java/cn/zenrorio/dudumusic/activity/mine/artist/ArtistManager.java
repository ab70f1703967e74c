/*
 * Builds the web page address for an artist and opens it in WebViewActivity. getJumpeActionType
 * picks a base path from ApiConstant.BASE_URI, and getJumpeWebAction appends the artist id to it.
 */
package cn.zenrorio.dudumusic.activity.mine.artist;

import android.content.Context;
import android.content.Intent;

import cn.zenrorio.dudumusic.common.view.WebViewActivity;
import cn.zenrorio.dudumusic.domain.YiRenXinXiBean;
import cn.zenrorio.dudumusic.http.ApiConstant;

public class ArtistManager {
    /**
     * Each known API base (dev, release, and production over http or https) maps to its own artist
     * web path; any other BASE_URI returns an empty string, so the resulting url is only the
     * artist id.
     */
    public static String getJumpeActionType() {
        String basePath = "";
        switch (ApiConstant.BASE_URI) {
            case "http://dev.api.app.example/":
                basePath = "http://dev.app.example/appweb/#/artist/";
                break;

            case "http://rls.api.app.example/":
                basePath = "http://rls.app.example/appweb/#/artist/";
                break;

            case "http://api.app.example/":
            case "https://api.app.example/":
                basePath = "http://share.app.example/appweb/#/artist/";
                break;

            default:
                break;
        }
        return basePath;
    }

    public static void getJumpeWebAction(Context context, YiRenXinXiBean artistEntity, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The url is the base path followed directly by the artist id, with no separator added
        // here.
        intent.putExtra("url",getJumpeActionType() + artistEntity.get_id());
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
}
