// Stand-in for the TTSDK's TTLiveURLComposer: collects pull URLs and writes them as the stream
// info JSON that ILivePlayer.setStreamInfo takes.
package com.prirovio.live.player.been;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TTLiveURLComposer {
    public static final String MEDIA_ENCODE_TYPE_H264 = "h264";
    public static final String MEDIA_ENCODE_TYPE_H265 = "h265";
    public static final String MEDIA_SOURCE_TYPE_MAIN = "main";
    public static final String MEDIA_SOURCE_TYPE_BACKUP = "backup";
    public static final String MEDIA_FORMAT_FLV = "flv";
    public static final String MEDIA_FORMAT_HLS = "hls";
    public static final String MEDIA_FORMAT_RTMP = "rtmp";

    private final JSONArray urls = new JSONArray();

    public void addUrl(String url, String encodeType, String sourceType, String format) {
        try {
            JSONObject o = new JSONObject();
            o.put("url", url);
            o.put("codec", encodeType);
            o.put("source", sourceType);
            o.put("format", format);
            urls.put(o);
        } catch (JSONException ignored) {
            // keys and values are plain strings
        }
    }

    public String getStreamInfo() {
        try {
            return new JSONObject().put("urls", urls).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
