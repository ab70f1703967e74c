/*
 * Fetches the next page of an artist's albums over HTTP and converts the results into album show
 * entities for a callback. One eagerly created instance is shared through getInstance. The
 * callback fires only when the response parses with result code 1. Request failures, other result
 * codes and JSON errors produce no callback at all.
 */
package cn.zenrorio.dudumusic.common.manager;

import android.app.Activity;

import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.artist.entity.ArtistAlbumEntity;
import cn.zenrorio.dudumusic.common.entity.AlbumShowEntity;
import cn.zenrorio.dudumusic.common.iface.AlbumComDataCallBack;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 此接口用于 专辑本框架，用于获取数据管理
 */

public class AlbumComDataManager {
    private AlbumComDataManager() {

    }


    private static AlbumComDataManager albumComDataManager = new AlbumComDataManager();

    public static AlbumComDataManager getInstance() {
        return albumComDataManager;
    }

    public void getNextPage(final Activity context, final int msgCode, final int pageIndex, String artistId, final AlbumComDataCallBack comDataCallBack) {
        // The request is one page ahead of pageIndex, at 10 albums per page: pageIndex 0 asks for
        // page 1, and the callback then receives that same 1 as its page count.
        HttpImpls.getArtistAlbums(context, artistId, pageIndex + 1, 10, new NetUtils.NetCallBackListener() {
            @Override
            public void onStartRequest() {

            }

            @Override
            public void onSuccess(String url, String jsonStr) {
                try {
                    if (JSONParser.getResult(jsonStr) == 1) {

                        List<ArtistAlbumEntity> list = JSONParser.getDataList(jsonStr, new TypeToken<List<ArtistAlbumEntity>>() {
                        }.getType());

                        ArrayList<AlbumShowEntity> resultList = new ArrayList<>();
                        // Fills resultList in place from the parsed artist albums.
                        ArtistViewManager.initAlbumShowList(list, resultList);
                        comDataCallBack.onNextPageGet(resultList, msgCode, pageIndex + 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String url, HttpException exception, String msg) {
            }
        });
    }

}
