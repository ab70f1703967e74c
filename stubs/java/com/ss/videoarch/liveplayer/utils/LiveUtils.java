// Stand-in for the Volcengine TTSDK player helpers (com.ss.videoarch.liveplayer.utils.LiveUtils), which no
// registry here serves: the enum-to-key conversions the vendor URL builder uses.
package com.ss.videoarch.liveplayer.utils;

import com.ss.videoarch.liveplayer.VeLivePlayerDef;

public class LiveUtils {
    public static String convertResolutionStr(VeLivePlayerDef.VeLivePlayerResolution resolution) {
        if (resolution == null) {
            return "";
        }
        switch (resolution) {
            case VeLivePlayerResolutionOrigin: return "origin";
            case VeLivePlayerResolutionUHD: return "uhd";
            case VeLivePlayerResolutionHD: return "hd";
            case VeLivePlayerResolutionSD: return "sd";
            case VeLivePlayerResolutionLD: return "ld";
            case VeLivePlayerResolutionAO: return "ao";
            default: return "";
        }
    }

    public static String convertFormatStr(VeLivePlayerDef.VeLivePlayerFormat format) {
        if (format == null) {
            return "";
        }
        switch (format) {
            case VeLivePlayerFormatFLV: return "flv";
            case VeLivePlayerFormatHLS: return "hls";
            case VeLivePlayerFormatRTM: return "lls";
            default: return "";
        }
    }

    public static String convertProtocolStr(VeLivePlayerDef.VeLivePlayerProtocol protocol) {
        if (protocol == null) {
            return "";
        }
        switch (protocol) {
            case VeLivePlayerProtocolTCP: return "tcp";
            case VeLivePlayerProtocolQUIC: return "quic";
            case VeLivePlayerProtocolTLS: return "tls";
            default: return "";
        }
    }
}
