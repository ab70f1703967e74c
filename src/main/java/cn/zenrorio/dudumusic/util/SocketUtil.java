/*
 * Builds socket.io client connections that identify the device. getSocketExtraHeaders collects the
 * app version, platform, OS version, Android ID and device model as HTTP headers. initSocket
 * attaches those headers, limits the transport to websocket and passes the token as the query
 * string.
 */
package cn.zenrorio.dudumusic.util;

import android.provider.Settings;

import cn.zenrorio.dudumusic.TZMusicApplication;

import io.socket.client.IO;
import io.socket.client.Socket;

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

    public static Map<String, List<String>> getSocketExtraHeaders() {
        // Each header value is a one-element list. The model is sent under two header names, and
        // user-agent combines the same values, for example "Tingo/1.2; ModelX; Android 10;".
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
        List<String> useragent = Arrays.asList("Tingo/" + BaseUtils.getVersion() + "; " + BaseUtils.getModel() + "; Android" + " " + BaseUtils.getSystemVersion() + ";");
        headers.put("user-agent", useragent);
        return headers;
    }
    public static Socket initSocket(String url, String token){
        Socket socket = null;
        try {
            IO.Options opts = new IO.Options();
            opts.extraHeaders = getSocketExtraHeaders();
            // With websocket as the only transport, the client does not start with long polling.
            opts.transports = new String[]{"websocket"};
            opts.query = token;
            // Only a malformed url fails here, and then null is returned. The socket is created
            // unconnected, so the caller must connect it.
            socket = IO.socket(url, opts);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return socket;
    }

}
