// Stand-in for the TTSDK live player's error record.
package com.ss.videoarch.liveplayer.log;

import java.util.Map;

public class LiveError {
    public int code;
    public String message;
    public Map<String, Object> info;

    public LiveError(int code, String message, Map<String, Object> info) {
        this.code = code;
        this.message = message;
        this.info = info;
    }

    @Override
    public String toString() {
        return "LiveError{code=" + code + ", message=" + message + "}";
    }
}
