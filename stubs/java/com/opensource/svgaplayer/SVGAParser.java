// Stand-in for SVGAPlayer-Android's SVGAParser (com.opensource.svgaplayer), served by no registry here.
// It reads the .svga file from the assets and hands it on; a missing asset is reported as an error.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context mContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        mContext = context;
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        byte[] data = null;
        try (InputStream in = mContext.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            data = null;
        }
        final byte[] result = data;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    callback.onComplete(new SVGAVideoEntity(result));
                } else {
                    callback.onError();
                }
            }
        });
    }
}
