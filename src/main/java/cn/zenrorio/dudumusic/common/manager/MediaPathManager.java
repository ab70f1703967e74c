/*
 * Resolves playable paths or URLs for movies and images, answering through MediaPathGetCallBack
 * with the caller's streamMediaId passed back. For a movie, getMoviePathById first asks
 * AlbumManager for a local file. When there is none, it requests a URL for the resource over HTTP
 * and hands it to getMoviePathByUrl. That method either returns the URL to stream, or maps it to a
 * cached local file and downloads it on a thread pool when the file is missing. Images use a local
 * thumbnail or the given default path.
 */
package cn.zenrorio.dudumusic.common.manager;

import android.content.Context;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.iface.FileDownloadUpdate;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.FileUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.lidroid.xutils.exception.HttpException;
import com.zero.zerolib.async.AsyncCommonWithPool;
import com.zero.zerolib.async.IThreadCommon;

import org.json.JSONException;

/**
 * 根据Id获取本地视频地址的管理器
 */

public class MediaPathManager {
    private static final String TAG = "MediaPathManager";

    private static final MediaPathManager mediaPathManager = new MediaPathManager();

    private MediaPathManager() {}

    public static MediaPathManager getInstance() {
        return mediaPathManager;
    }

    /**
     * The callback may run synchronously, when a local file exists, or later from the network
     * listener. It receives null when the HTTP request fails or the reply cannot be parsed.
     */
    public void getMoviePathById(final Context context, final String resourceId, final MediaPathGetCallBack mediaPathGetCallBack,
                                 final FileDownloadUpdate fileDownloadUpdate, final String streamMediaId) {
        // A non-empty path here ends the lookup without any network call.
        final String localMoviePath = AlbumManager.getSelfSendLocalMovieFile(resourceId);
        MyLogUtil.e("HongLi", "localMoviePath:" + localMoviePath);
        if(StringUtil.isEmpty(localMoviePath)) {

            HttpImpls.getUrlByResourceId(context, resourceId, new NetUtils.NetCallBackListener() {

                @Override
                public void onStartRequest() {

                }

                @Override
                public void onSuccess(String tag, String result) {
                    try {
                        // Result 1 gives a url. Result -1 shows a toast and asks again with this
                        // same listener, repeating until another code comes back. Other codes
                        // never call mediaPathGetCallBack; parse errors and failures pass it a null path.
                        int requestCode = JSONParser.getResult(result);

                        if (requestCode == 1) {
                            String url = JSONParser.getDataString(result, "url");
                            // play_mode is read, but the movie is always streamed instead of downloaded
                            String playMode = JSONParser.getDataString(result, "play_mode");
                            MyLogUtil.e("HongLi", "need download:" + false);
                            // Passes false, so the callback gets the remote URL itself and
                            // downloadFile is not reached from this path.
                            getMoviePathByUrl(url, mediaPathGetCallBack, fileDownloadUpdate, false, streamMediaId);
                        } else if(requestCode == -1)  {
                            MyLogUtil.e(TAG, "can not get video url");
                            ViewUtil.showToast(context, context.getResources().getString(R.string.movie_decode_delay));
                            // Reuses this listener object, so a later reply goes through the same
                            // branches again.
                            HttpImpls.getUrlByResourceId(context, resourceId, this); //循环操作没有更好的办法
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mediaPathGetCallBack.onGetPath(null, streamMediaId);
                    }
                }

                @Override
                public void onFailure(String tag, HttpException e, String msg) {
                    MyLogUtil.e(TAG, "get video url failed:" + msg);
                    mediaPathGetCallBack.onGetPath(null, streamMediaId);
                }
            });
        } else {
            mediaPathGetCallBack.onGetPath(localMoviePath, streamMediaId);
        }

    }

    /**
     * With needDownload false the url is passed back untouched. With true, getBase64Url derives
     * the cache path from the URL, so the same URL maps to the same file and a second request
     * returns the cached copy without downloading.
     */
    public void getMoviePathByUrl(String url, MediaPathGetCallBack mediaPathGetCallBack, FileDownloadUpdate fileDownloadUpdate, boolean needDownload, String streamMediaId) {
        if(needDownload) {
            String localFilePath = SyncCommonLocalLoadImage.getBase64Url(url);
            if(FileUtil.isExist(localFilePath)) {
                mediaPathGetCallBack.onGetPath(localFilePath, streamMediaId);
            } else {
                downloadFile(url, localFilePath, fileDownloadUpdate, mediaPathGetCallBack, streamMediaId);
            }
        }  else {
            mediaPathGetCallBack.onGetPath(url, streamMediaId);
        }
    }



    /**
     * Same fallback shape as the movie lookup but with no network step: an empty local thumbnail
     * path means defaultPath is returned.
     */
    public void getImagePathById(String resourceId, String defaultPath, MediaPathGetCallBack mediaPathGetCallBack, String streamMediaId) {
        String localMoviePath = AlbumManager.getSelfSendLocalMovieThumbFile(resourceId);
        if(StringUtil.isEmpty(localMoviePath)) {
            mediaPathGetCallBack.onGetPath(defaultPath, streamMediaId);
        }  else {
            mediaPathGetCallBack.onGetPath(localMoviePath, streamMediaId);
        }
    }

    public void getImagePathByUrl(String url, MediaPathGetCallBack mediaPathGetCallBack, String streamMediaId) {
        mediaPathGetCallBack.onGetPath(url, streamMediaId);
    }



    /**
     * doAsyncTask runs the blocking download off the caller's thread, reporting progress to
     * fileDownloadUpdate under streamMediaId, and returns localFilePath. doReturnAction receives
     * that value as returnData, so onProgressEnd and onGetPath both get the same local path.
     */
    private void downloadFile(final String movieUrl, final String localFilePath, final FileDownloadUpdate fileDownloadUpdate, final MediaPathGetCallBack mediaPathGetCallBack, final String streamMediaId) {
        AsyncCommonWithPool asyncCommonWithPool = new AsyncCommonWithPool(new IThreadCommon() {
            @Override
            public Object doAsyncTask(int what, Object extra) {
                FileUtil.downloadFile(movieUrl, localFilePath, fileDownloadUpdate, streamMediaId);
                return localFilePath;
            }

            @Override
            public void doReturnAction(int what, Object returnData, Object extra) {
                fileDownloadUpdate.onProgressEnd(returnData.toString(), streamMediaId);
                mediaPathGetCallBack.onGetPath(localFilePath, streamMediaId);
            }
        }, 0, 1);
        asyncCommonWithPool.execute(new String[0]);
    }

    /**
     * The second argument is the streamMediaId given to the lookup, so a caller with several
     * pending lookups can tell which one finished.
     */
    public interface MediaPathGetCallBack {
        void onGetPath(String path, String stramMediaId);
    }

}
