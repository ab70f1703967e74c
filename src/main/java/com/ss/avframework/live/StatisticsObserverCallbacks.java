/*
 * Static hooks for passing pusher statistics to an observer, either as a JSONObject or as a
 * statistics object. Both bodies are empty.
 */
package com.ss.avframework.live;

import org.json.JSONObject;

public final class StatisticsObserverCallbacks {
    public static void notifyStatisticsJson(VeLivePusherDef.VeLivePusherStatisticsObserver observer, JSONObject stats) {}

    public static void notifyStatistics(VeLivePusherDef.VeLivePusherStatisticsObserver observer,
            VeLivePusherDef.VeLivePusherStatistics statistics) {}
}
