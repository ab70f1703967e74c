/*
 * Opens a user's home page, either directly or after asking the server whether the user is bound
 * to an artist. jumpArtistBindUserHome starts that request with a NetListener that holds the
 * activity and the token. When the matching response arrives, the listener opens the artist home
 * or falls back to the plain user home.
 */
package cn.zenrorio.dudumusic.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.zenrorio.dudumusic.ui.activity.UserHomePageActivity;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHomeManager {
    /**
     * Starts UserHomePageActivity with the token under the userToken key, launched from the given
     * context.
     */
    static public void jumpUserHome(Context context, String userToken, boolean isMyself) {
        Bundle bundle = new Bundle();
        bundle.putString("userToken", userToken);
        Intent intent = new Intent();
        intent.setClass(context, UserHomePageActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    static public void jumpArtistBindUserHome(Activity activity, String userToken) {
        HttpImpls.getBindArtistInfo(activity, userToken, new NetListener(activity, userToken));
    }

    /**
     * Handles only the bound-artist response. onSuccess compares the request path from
     * BaseUtil.getGetUrl with GET_BINDING_ARTIST_INFO and ignores other URLs. Result codes other
     * than 1 and -1 open nothing.
     */
    public static class NetListener implements NetUtils.NetCallBackListener {
        private Activity activity;
        private String token;

        public NetListener(Activity activity, String token) {
            this.activity = activity;
            this.token = token;
        }

        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String requestUrl, String result) {
            String getUrl = BaseUtil.getGetUrl(requestUrl);
            if (ApiConstant.GET_BINDING_ARTIST_INFO.equals(getUrl)) {
                try {
                    int code = JSONParser.getResult(result);
                    if (code == 1) {
                        // The data field is read as text and parsed again, which accepts it either
                        // as a nested object or as a JSON string. A missing field or bad JSON ends
                        // in the catch below with no navigation.
                        JSONObject jsonObject = new JSONObject(result);
                        String data = jsonObject.getString("data");
                        JSONObject dataObject = new JSONObject(data);
                        String artistId = dataObject.getString("artistId");
                        dataObject.getString("name");
                        ArtistViewManager.jumpToArtistHome(activity, artistId);
                    } else if(code == -1) {
                        // no bound artist, open the plain user home
                        jumpUserHome(activity, token, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onFailure(String requestUrl, HttpException exception, String message) {

        }
    }

}
