package cn.zenrorio.dudumusic.util;

import android.provider.Settings;

import cn.zenrorio.dudumusic.TZMusicApplication;

import io.socket.client.b_2;
import io.socket.client.e_2;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于socket
 *
 */

public class SocketUtil {

    /**
     * Each header holds one value; the capacity of 7 matches the seven keys put. device-model and
     * device-model-name share the same list.
     */
    public static Map<String, List<String>> getSocketExtraHeaders() {
        Map<String, List<String>> headers = new HashMap<String, List<String>>(7);
        List<String> version = Arrays.asList(BaseUtils.getVersion());
        headers.put("app-version", version);
        List<String> devicetype = Arrays.asList("Android");
        headers.put("platform", devicetype);
        List<String> deviceos = Arrays.asList(BaseUtils.getSystemVersion());
        headers.put("os-version", deviceos);
        List<String> udid = Arrays.asList(Settings.System.getString(TZMusicApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID));
        headers.put("udid", udid);
        List<String> devicemodelname = Arrays.asList(BaseUtils.getModel());
        headers.put("device-model", devicemodelname);
        headers.put("device-model-name", devicemodelname);
        // Built as "Tingo/<version>; <model>; Android <os>;", from the same values sent in the
        // separate headers above.
        List<String> useragent = Arrays.asList("Tingo/" + BaseUtils.getVersion() + "; " + BaseUtils.getModel() + "; Android" + " " + BaseUtils.getSystemVersion() + ";");
        headers.put("user-agent", useragent);
        return headers;
    }
    /**
     * Only the websocket transport is listed. Returns null when the url cannot be parsed as a URI.
     */
    public static e_2 initSocket(String url, String token){
        e_2 socket = null;
        try {
            b_2.a_2 opts = new b_2.a_2();
            opts.l = getSocketExtraHeaders();
            opts.m = new String[]{"websocket"};
            opts.q = token;
            socket = b_2.d(url, opts);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return socket;
    }

}
