// Stand-in for the live strategy engine (com.ss.videoarch.strategy.LiveStrategyManager, Volcengine
// TTSDK), which no registry here serves: a plain engine that only remembers it was started.
package com.ss.videoarch.strategy;

import android.content.Context;

import org.json.JSONObject;

public class LiveStrategyManager {
    private static final LiveStrategyManager INSTANCE = new LiveStrategyManager();
    private Context context;

    public static LiveStrategyManager inst() {
        return INSTANCE;
    }

    public void init(Context context, JSONObject settings) {
        this.context = context;
    }
}
