/*
 * Converts player stream data and configuration into one JSON object for the player: a "data" map
 * keyed by resolution, where each entry holds "main" and/or "backup" objects with per-format URLs
 * and an "sdk_params" block, plus an optional "common.auto" ABR section. buildStreamDataJson walks
 * main streams before backup streams and skips any whose resolution, URL or format does not
 * convert to a non-empty key. The SDK parameters come from the stream data's default format and
 * protocol, with extra settings merged in from PlayerStrategyConfig. When the default format is
 * RTM, a low-latency config (remote, or the built-in fallback) is embedded and adjusted from the
 * configuration. build separately parses a URL string.
 */
package com.ss.videoarch.liveplayer.utils;

import android.text.TextUtils;

import com.ss.videoarch.liveplayer.VeLivePlayerConfiguration;
import com.ss.videoarch.liveplayer.VeLivePlayerDef;
import com.ss.videoarch.liveplayer.VeLivePlayerStreamData;
import com.ss.videoarch.liveplayer.config.PlayerStrategyConfig;
import com.ss.videoarch.liveplayer.log.MyLog;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class URLBuilder {

    private static final String TAG = "URLBuilder";
    /**
     * Built-in low-latency config, used only when PlayerStrategyConfig.getLLSConfig returns an
     * empty string. It is parsed into a new JSONObject for each stream, so the hardware-decode and
     * timeout edits below only change that copy and never this text.
     */
    private static final String LLSConfig = "{\n" +
            "    \"DisableRtmStat\":1,\n" +
            "    \"EnableCustomLog\":1,\n" +
            "    \"EnableDtls\":false,\n" +
            "    \"EnablePreload\":0,\n" +
            "    \"EnableRTCOes\":1,\n" +
            "    \"EnableRtsOffScreen\":1,\n" +
            "    \"EnableRtsSDK\":5,\n" +
            "    \"EnableSDKDns\":1,\n" +
            "    \"EnableMiniSdp\":1,\n" +
            "    \"EngineParams\":{\n" +
            "        \"engine_ANM\":{\n" +
            "            \"jitterbuffer\":{\n" +
            "                \"buffer_level_range\":6,\n" +
            "                \"enable_adapt_scale\":true,\n" +
            "                \"enable_target_level_unit_ms\":true,\n" +
            "                \"force_play_threshold_ms\":1000,\n" +
            "                \"histogram\":{\n" +
            "                    \"enable_quick_respond_histogram\":true,\n" +
            "                    \"max_history_ms\":1000,\n" +
            "                    \"quick_respond_histogram_version\":1\n" +
            "                },\n" +
            "                \"jb_min_delay_ms\":300,\n" +
            "                \"max_span_delay_ms\":1000,\n" +
            "                \"maxdelay\":1000,\n" +
            "                \"maxpacket\":500,\n" +
            "                \"peak_detector\":{\n" +
            "                    \"enable_multi_check_peak\":true,\n" +
            "                    \"peak_max_peak_height_ms_level0\":1000,\n" +
            "                    \"peak_max_peak_height_ms_level1\":160,\n" +
            "                    \"peak_max_peak_height_ms_level2\":100,\n" +
            "                    \"peak_max_peak_hold_ms_level0\":4000,\n" +
            "                    \"peak_max_peak_hold_ms_level1\":6000,\n" +
            "                    \"peak_max_peak_hold_ms_level2\":10000,\n" +
            "                    \"peak_min_peak_hold_ms_level0\":2000,\n" +
            "                    \"peak_min_peak_hold_ms_level1\":2600,\n" +
            "                    \"peak_min_peak_hold_ms_level2\":5000\n" +
            "                },\n" +
            "                \"plc\":{\n" +
            "                    \"max_plc_fb_consecutive_num\":3,\n" +
            "                    \"plc_hold_ms\":15000\n" +
            "                }\n" +
            "            }\n" +
            "        },\n" +
            "        \"engine_Log\":{\n" +
            "            \"adm_level\":\"info\",\n" +
            "            \"default_level\":\"info\",\n" +
            "            \"enable_logging_into_file\":false\n" +
            "        },\n" +
            "        \"engine_Performance\":{\n" +
            "            \"stats\":{\n" +
            "                \"on\":false\n" +
            "            }\n" +
            "        },\n" +
            "        \"engine_VNM\":{\n" +
            "            \"jitterbuffer\":{\n" +
            "                \"avsync\":{\n" +
            "                    \"enable_smooth_sync\":true,\n" +
            "                    \"enable_sr_sync_monitor\":true,\n" +
            "                    \"enable_sync_monitor\":false,\n" +
            "                    \"quick_av_sync_filter_num\":30,\n" +
            "                    \"quick_av_sync_interval\":100,\n" +
            "                    \"quick_av_sync_mode\":true\n" +
            "                },\n" +
            "                \"congestion\":{\n" +
            "                    \"enable_drop_frames\":false\n" +
            "                },\n" +
            "                \"delay_render\":{\n" +
            "                    \"enable_delayed_frames_render\":true\n" +
            "                },\n" +
            "                \"enable_update_jitter_no_dec_frame\":true,\n" +
            "                \"enable_video_del_nack_list_on_dec\":true,\n" +
            "                \"jb_history_max_ms\":300,\n" +
            "                \"low_delay\":{\n" +
            "                    \"enable_low_delay_jitter_mode\":true,\n" +
            "                    \"limit_extrapolate_localtime_ms\":50,\n" +
            "                    \"low_delay_adaptive_max_ms\":800,\n" +
            "                    \"low_delay_adaptive_min_ms\":300,\n" +
            "                    \"low_delay_noise_std_devs\":3.13,\n" +
            "                    \"low_jitter_update_interval_ms\":120,\n" +
            "                    \"max_jitter_by_frame_bps_var_ms\":25,\n" +
            "                    \"stall_count_timeout_ms\":25000\n" +
            "                },\n" +
            "                \"min_target_delay\":600,\n" +
            "                \"packet_buffer_max_size\":16384,\n" +
            "                \"smooth_render\":{\n" +
            "                    \"max_smooth_delay\":1000,\n" +
            "                    \"stall_threshold\":200\n" +
            "                },\n" +
            "                \"video_jb_mode\":2,\n" +
            "                \"video_stall_threshold\":200\n" +
            "            },\n" +
            "            \"use_old_configure\":false\n" +
            "        },\n" +
            "        \"engine_VPM\":{\n" +
            "            \"enable_bframe_decode\":true\n" +
            "        },\n" +
            "        \"engine_firstFrame\":{\n" +
            "            \"force_to_send_last_packet_enabled\":true,\n" +
            "            \"fps_limit_seconds\":1,\n" +
            "            \"store_packet_enabled\":true\n" +
            "        },\n" +
            "        \"engine_videocodec\":{\n" +
            "            \"bytevc1\":{\n" +
            "                \"hw_dec\":{\n" +
            "                    \"enable\":true\n" +
            "                }\n" +
            "            },\n" +
            "            \"hw_decode_smooth_output\":false,\n" +
            "            \"specl_cfg\":{\n" +
            "                \"dec_slow_send_strategy\":{\n" +
            "                    \"max_allowed_cache_frames\":0\n" +
            "                }\n" +
            "            }\n" +
            "        },\n" +
            "        \"targetCodec\":\"ByteVC1\"\n" +
            "    },\n" +
            "    \"FallbackThreshold\":2000,\n" +
            "    \"MaxRetryCount\":-1,\n" +
            "    \"PlayingLogInterval\":2000,\n" +
            "    \"RtcProfileParameter\":{\n" +
            "        \"alog_has_rts\":1,\n" +
            "        \"audio_pre_threshold\":3000,\n" +
            "        \"audio_to_sleep_threshold\":0,\n" +
            "        \"auido_frames_max_in_cache\":0,\n" +
            "        \"decoder_frames_limit\":20,\n" +
            "        \"decoder_frames_limit_adjust\":0,\n" +
            "        \"enable_audio_pts_adjust\":1,\n" +
            "        \"enable_codec_ready_msg_simu\":0,\n" +
            "        \"enable_memory_pool\":1,\n" +
            "        \"enable_parse_mediainfo_from_sdp\":0,\n" +
            "        \"enable_rts_log_to_alog\":1,\n" +
            "        \"enable_rts_render_avsync\":1,\n" +
            "        \"enable_skip_sei_in_key_frame\":1,\n" +
            "        \"enable_sync_buffer_timestamp_adjust\":1,\n" +
            "        \"enable_video_refresh_drop\":0,\n" +
            "        \"enable_video_resolution_change\":0,\n" +
            "        \"firstframe_timeout\":2000,\n" +
            "        \"fix_log_crash\":1,\n" +
            "        \"looper_sync_to_async_for_rts\":1,\n" +
            "        \"max_expand_change_scale\":30,\n" +
            "        \"max_render_series_ms\":3000,\n" +
            "        \"max_shrink_change_scale\":20,\n" +
            "        \"minisdp_version\":1,\n" +
            "        \"offer_have_aac_config\":1,\n" +
            "        \"rtm_switch\":4225,\n" +
            "        \"rtsplay_udp_start_timeout\":2000,\n" +
            "        \"sync_version\":2,\n" +
            "        \"use_fast_offer\":1,\n" +
            "        \"use_fdk_aac\":1,\n" +
            "        \"use_pre_codec\":1,\n" +
            "        \"video_pre_threshold\":3000,\n" +
            "        \"mini_sdp_port\":8000\n" +
            "    },\n" +
            "    \"RtsOn32BitOff\":1\n" +
            "}";

    /**
     * Returns null instead of throwing when the string cannot be parsed, including a null
     * argument, and logs the exception at debug level, so callers must null-check the result.
     */
    public static final URL build(String urlStr) {
        URL url = null;

        try {
            url = new URL(urlStr);
        } catch (Exception e) {
            MyLog.d(TAG, e.toString());
        }

        return url;
    }

    /**
     * liveStreamData must be non-null, and its defaultFormat and each stream's format are
     * dereferenced with equals, so they must be set; configuration may be null, which skips the
     * LLS adjustments. On a JSONException the partly filled jObject is returned, possibly without
     * "data".
     */
    public static JSONObject buildStreamDataJson(VeLivePlayerStreamData liveStreamData, VeLivePlayerConfiguration configuration) {

        JSONObject jObject = new JSONObject();
        try {
            // resolutionList keeps first-seen order for the ABR "list". streamGroup maps each
            // resolution key to the object holding its "main" and "backup" children.
            List<String> resolutionList = new ArrayList<>();
            List<VeLivePlayerStreamData.VeLivePlayerStream> streamList = new ArrayList<>();

            // Main streams go in first, so for a resolution shared by both lists, the main stream
            // is visited before the backup one.
            if (liveStreamData.mainStreamList != null) {
                streamList.addAll(liveStreamData.mainStreamList);
            }
            if (liveStreamData.backupStreamList != null) {
                streamList.addAll(liveStreamData.backupStreamList);
            }
            Map<String, JSONObject> streamGroup = new HashMap<>();

            if (streamList.size() > 0) {
                for (VeLivePlayerStreamData.VeLivePlayerStream liveStream : streamList) {
                    // A stream whose resolution does not convert is dropped completely, and its
                    // resolution is not listed for ABR.
                    String resolutionKey = LiveUtils.convertResolutionStr(liveStream.resolution);
                    if (TextUtils.isEmpty(resolutionKey)) {
                        continue;
                    }

                    // The resolution is recorded after the url and format checks. A stream
                    // skipped for lacking either is left out of the ABR "list". A resolution
                    // shared by several streams is listed once.
                    String formatKey = LiveUtils.convertFormatStr(liveStream.format);
                    if (TextUtils.isEmpty(liveStream.url) || TextUtils.isEmpty(formatKey)) {
                        continue;
                    }
                    if (!resolutionList.contains(resolutionKey)) {
                        resolutionList.add(resolutionKey);
                    }

                    JSONObject streamObj = null;
                    JSONObject liveStreamObj = null;
                    // Reuses the object already built for this resolution and stream type, so
                    // streams of different formats at one resolution collect their URLs as
                    // separate keys in the same object. A second stream with the same format key
                    // overwrites the earlier URL.
                    if (!streamGroup.isEmpty() && streamGroup.get(resolutionKey) != null) {
                        liveStreamObj = streamGroup.get(resolutionKey);
                        if (liveStreamObj != null) {
                            String streamTypeKey = liveStream.streamType == VeLivePlayerDef.VeLivePlayerStreamType.VeLivePlayerStreamTypeMain ? "main" : "backup";
                            streamObj = liveStreamObj.optJSONObject(streamTypeKey);
                        }
                    }

                    // First stream for this resolution and type, or the resolution's group has no
                    // entry yet for this type.
                    if (streamObj == null) {
                        streamObj = new JSONObject();
                    }

                    // RTM URLs are stored under "lls" rather than under the converted format key.
                    if (!liveStream.format.equals(VeLivePlayerDef.VeLivePlayerFormat.VeLivePlayerFormatRTM)) {
                        streamObj.put(formatKey, liveStream.url);
                    } else {
                        streamObj.put("lls", liveStream.url);
                    }
                    // sdkParams is rebuilt for every stream and later replaces "sdk_params" in
                    // streamObj, so the last stream visited for a resolution and type decides its
                    // parameters. The bitrate is multiplied by 1000 in long arithmetic; for
                    // example, 2500 becomes 2500000.
                    JSONObject sdkParams = new JSONObject();
                    sdkParams.put("vbitrate", liveStream.bitrate * 1000L);

                    String defaultFormatKey = LiveUtils.convertFormatStr(liveStreamData.defaultFormat);

                    // The suggestion follows the stream data's default format, not this stream's
                    // own format, so every stream gets the same SuggestFormat.
                    if (liveStreamData.defaultFormat.equals(VeLivePlayerDef.VeLivePlayerFormat.VeLivePlayerFormatRTM)) {
                        sdkParams.put("SuggestFormat", "lls");
                        // Remote strategy config wins when it is non-empty; otherwise the built-in
                        // LLSConfig text is used.
                        String configStr = PlayerStrategyConfig.getLLSConfig();
                        if (TextUtils.isEmpty(configStr)){
                            configStr = LLSConfig;
                        }

                        JSONObject configObj = new JSONObject(configStr);
                        if (configuration != null) {
                            // Turning hardware decode off replaces the whole engine_videocodec
                            // object, so keys such as hw_decode_smooth_output and specl_cfg from
                            // the parsed config are not carried over. The parsed config must
                            // contain EngineParams, because engineParams is used without a null
                            // check.
                            if (!configuration.enableHardwareDecode) {
                                JSONObject engineParams = configObj.optJSONObject("EngineParams");
                                String hardCodecStr = "{\"bytevc1\": {\"hw_dec\": {\"enable\": false}},\"h264\": {\"hw_dec\": {\"enable\": false}}}";
                                JSONObject hardCodecJson = new JSONObject(hardCodecStr);
                                engineParams.put("engine_videocodec", hardCodecJson);
                                configObj.put("EngineParams", engineParams);
                            }
                            // A timeout of 5000 keeps the config's own values, for example the
                            // built-in 2000. Another positive value, such as 3000, sets both
                            // FallbackThreshold and RtcProfileParameter.firstframe_timeout to
                            // 3000. Zero or negative values change nothing. RtcProfileParameter
                            // must be present in the config.
                            if (configuration.networkTimeoutMs != 5000) {
                                if (configuration.networkTimeoutMs > 0) {
                                    configObj.put("FallbackThreshold", configuration.networkTimeoutMs);
                                    JSONObject rtcProfileParameter = configObj.optJSONObject("RtcProfileParameter");
                                    rtcProfileParameter.put("firstframe_timeout", configuration.networkTimeoutMs);
                                }
                            }
                        }
                        sdkParams.put("LLSConfig", configObj);
                    } else {
                        sdkParams.put("SuggestFormat", defaultFormatKey);
                    }

                    // SuggestProtocol is added only when the default protocol converts to a
                    // non-empty key.
                    String protocolKey = LiveUtils.convertProtocolStr(liveStreamData.defaultProtocol);
                    if (!TextUtils.isEmpty(protocolKey)) {
                        sdkParams.put("SuggestProtocol", protocolKey);
                        // For quic, the strategy's quic config is merged with sdkParams when one
                        // exists. Otherwise three fixed quic keys are set directly.
                        if (protocolKey.equals("quic")){
                            JSONObject obj = PlayerStrategyConfig.getQuicConfig();
                            if (obj == null){
                                sdkParams.put("EnableSaveSCFG", 1);
                                sdkParams.put("ProtocolDowngrade", 1);
                                sdkParams.put("QuicVersion", 43);
                            } else {
                                PlayerStrategyConfig.mergeJSONObject(obj, sdkParams);
                            }
                        }
                    }

                    // This gate comes from PlayerStrategyConfig and is separate from
                    // liveStreamData.enableABR, which controls only the "common" section below.
                    if (PlayerStrategyConfig.enableAbr()){
                        JSONObject config = PlayerStrategyConfig.getAbrMethodConfig();
                        PlayerStrategyConfig.mergeJSONObject(config, sdkParams);
                    }

                    // Net-adapt settings are merged only when the strategy config produces them.
                    JSONObject net_adapt = PlayerStrategyConfig.generateNetAdapt();
                    if (net_adapt != null){
                        PlayerStrategyConfig.mergeJSONObject(net_adapt, sdkParams);
                    }

                    streamObj.put("sdk_params", sdkParams);

                    // The type key is worked out again here because the earlier lookup only runs
                    // when a group already exists for this resolution.
                    String streamTypeKey = liveStream.streamType == VeLivePlayerDef.VeLivePlayerStreamType.VeLivePlayerStreamTypeMain ? "main" : "backup";
                    if (liveStreamObj == null) {
                        liveStreamObj = new JSONObject();
                    }
                    // For an existing group this puts the same object back. For a new group it is
                    // what records the object in streamGroup.
                    liveStreamObj.put(streamTypeKey, streamObj);
                    streamGroup.put(resolutionKey, liveStreamObj);
                }
            }

            // Entries are copied from a HashMap, so resolution order in "data" is not tied to
            // input order. Only resolutionList keeps first-seen order.
            JSONObject mediaData = new JSONObject();
            for (Map.Entry<String, JSONObject> entry : streamGroup.entrySet()) {
                mediaData.put(entry.getKey(), entry.getValue());
            }

            // The ABR "list" holds each resolution that had at least one usable stream, once each,
            // in the order first seen. "default" is the converted defaultResolution, which is not
            // checked against that list.
            if (liveStreamData.enableABR) {
                JSONObject common = new JSONObject();
                JSONObject auto = new JSONObject();
                auto.put("strategy", "abr_bb_4live");
                auto.put("enable", "1");
                auto.put("default", LiveUtils.convertResolutionStr(liveStreamData.defaultResolution));
                JSONArray resolutionArr = new JSONArray();
                for (String res : resolutionList) {
                    resolutionArr.put(res);
                }
                auto.put("list", resolutionArr);
                auto.put("enable_origin_resolution", 1);

                common.put("auto", auto);

                jObject.put("common", common);
            }
            // "data" is always written, even as an empty object when no stream passed the checks.
            jObject.put("data", mediaData);

            return jObject;

        } catch (JSONException e) {
            // Errors are only printed here. Execution falls through to return whatever was added
            // to jObject before the failure.
            e.printStackTrace();
        }

        return jObject;

    }
}
