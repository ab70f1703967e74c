/*
 * Static helpers that put a local file into Qiniu storage under a given key, creating a new
 * UploadManager on every call. The first form wraps the Qiniu completion and progress handlers so
 * results reach the app's own listeners, tagged with the caller's type value. The second passes
 * Qiniu handlers and a cancellation signal straight through to the upload options.
 */
package cn.zenrorio.dudumusic.show.media.manager;

import cn.zenrorio.dudumusic.show.media.iface.UpLoadCompleteListener;
import cn.zenrorio.dudumusic.show.media.iface.UpLoadProgressListener;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import org.json.JSONObject;

public class QiNiuUpLoadManager {



    /**
     * Both listeners must be non-null, since the handlers call them without checks.
     */
    public static void upLoad(final int type,File file, String key, final UpLoadCompleteListener upLoadCompleteListener, final UpLoadProgressListener upLoadProgressListener){
        UploadManager uploadManager = new UploadManager();

        UpCompletionHandler handler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // The type given to upLoad comes back as the index argument, so one listener can
                // tell several uploads apart.
                upLoadCompleteListener.onComplete(type,key,info,response);
            }
        };

        UpProgressHandler progressHandler = new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                upLoadProgressListener.onProgress(key,percent);
            }
        };

        uploadManager.put(file, null, key, handler, new UploadOptions(null, null, false, progressHandler, null));
    }

    public static void upLoad( File file, String key, final UpCompletionHandler handler, final UpProgressHandler uProgressHandler, final UpCancellationSignal uCancellationSignal){
        UploadManager uploadManager = new UploadManager();
        // The cancellation signal lets the caller stop an upload that is in progress.
        uploadManager.put(file, null, key, handler, new UploadOptions(null, null, false, uProgressHandler, uCancellationSignal));
    }
}
