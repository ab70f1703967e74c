/*
 * Build channel and build type names kept as string constants; interface fields are implicitly
 * public static final, so each value is inlined into its callers.
 */
package cn.zenrorio.dudumusic.common.constants;

/**
 * 分渠道打包
 */
public interface BuildConfigCustom {

    /**
     * beta渠道包
     */
    String BUILD_CHANNEL_BETA = "beta";
    /**
     * release版本
     */
    String BUILD_TYPE_RELEASE = "release";

    /**
     * 调试版
     */
    String BUILD_TYPE_DEBUG = "debug";

    /**
     * 预发布版本
     */
    String BUILD_TYPE_PRE = "pre";

    String BUILD_TYPE_TESTA = "atest";
    String BUILD_TYPE_TESTB = "btest";

}
