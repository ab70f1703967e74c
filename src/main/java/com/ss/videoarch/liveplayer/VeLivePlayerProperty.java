/*
 * Defines the string keys that name live player settings, one public constant per setting,
 * covering buffering, caching, open retry, hardware async mode, ABR algorithm choice, start audio
 * buffer threshold, NTP time sync and texture rendering. Each constant's value is the exact text
 * of its own field name, so a key and its identifier read the same.
 */
package com.ss.videoarch.liveplayer;

/**
 * The class holds only public static final String fields, which are compile-time constants; Java
 * inlines them into calling code, so changing a value takes effect only after callers are
 * recompiled.
 */
public class VeLivePlayerProperty {
    /**
     * key: VeLivePlayerKeySetBufferingEndIgnoreVideo
     */
    public static final String VeLivePlayerKeySetBufferingEndIgnoreVideo = "VeLivePlayerKeySetBufferingEndIgnoreVideo";

    /**
     * key: VeLivePlayerKeySetDefaultBufferingEndMs
     */
    public static final String VeLivePlayerKeySetDefaultBufferingEndMs = "VeLivePlayerKeySetDefaultBufferingEndMs";

    /**
     * key: VeLivePlayerKeySetMaxCacheSeconds
     */
    public static final String VeLivePlayerKeySetMaxCacheSeconds = "VeLivePlayerKeySetMaxCacheSeconds";

    /**
     * key: VeLivePlayerKeySetKernelOpenFailRetry
     */
    public static final String VeLivePlayerKeySetKernelOpenFailRetry = "VeLivePlayerKeySetKernelOpenFailRetry";

    /**
     * use hw async
     * key: VeLivePlayerKeySetHWAsyncMode
     */
    public static final String VeLivePlayerKeySetHWAsyncMode = "VeLivePlayerKeySetHWAsyncMode";

    /**
     * ABR算法选择
     * key: VeLivePlayerKeySetABRAlgorithm
     */
    public static final String VeLivePlayerKeySetABRAlgorithm = "VeLivePlayerKeySetABRAlgorithm";

    /**
     * 开始播放时音频缓冲区大小的阈值（毫秒）
     * key: VeLivePlayerKeySetStartPlayAudioBufferThresholdMs
     */
    public static final String VeLivePlayerKeySetStartPlayAudioBufferThresholdMs = "VeLivePlayerKeySetStartPlayAudioBufferThresholdMs";

    /**
     * 是否使用ntp进行校时。
     * key: VeLivePlayerKeySetNTPEnable
     */
    public static final String VeLivePlayerKeySetNTPEnable  = "VeLivePlayerKeySetNTPEnable";

    /**
     * 是否还用setOpenTextureRender
     */
    public static final String VeLivePlayerKeySetOpenTextureRender = "VeLivePlayerKeySetOpenTextureRender";
}
