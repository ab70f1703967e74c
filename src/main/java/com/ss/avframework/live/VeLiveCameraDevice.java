package com.ss.avframework.live;

/**
 * VeLive相机设备，接口用于控制VeLive的相机设备，通过{@link VeLivePusher#getCameraDevice()}获取
 */

public interface VeLiveCameraDevice {
    /** 接口调用成功 */
    int CAMERA_DEVICE_CODE_OK = 0;
    /** 接口调用失败,相机设备当前未开启 */
    int CAMERA_DEVICE_CODE_NOT_LIVE = -1;
    /** 接口调用失败,当前相机设备不支持相关调用 */
    int CAMERA_DEVICE_CODE_NOT_SUPPORT = -2;
    /** 接口调用失败,相机设备接口参数非法 */
    int CAMERA_DEVICE_CODE_PARAM_ILLEGAL = -3;
    /** 接口调用失败基础错误码 */
    int CAMERA_DEVICE_CODE_ERROR_BASE = -1000;

    /**
     * 是否开启了自动对焦
     * @return true/false
     */
    boolean isAutoFocusEnabled();
    /**
     * 获取当前相机设备最小缩放比例
     * @return 当前相机设备最小缩放比例
     */
    float getMinZoomRatio();
    /**
     * 获取当前相机设备最大缩放比例
     * @return 当前相机设备最大缩放比例
     */
    float getMaxZoomRatio();
    /**
     * 获取当前相机设备缩放比例
     * @return 当前相机设备缩放比例
     */
    float getCurrentZoomRatio();
    /**
     * 获取当前相机设备真实FPS范围，单位0.01,请注意，当设置{@link VeLivePusher#setVideoEncoderConfiguration(VeLivePusherDef.VeLiveVideoEncoderConfiguration)}
     * 设置FPS与当前相机设备不一致时，可能会有多帧重复帧
     * @return 单位0.01
     */
    int[] getRealFpsRange();

    /**
     * 拉远或拉近相机焦距，需要当前相机设置设备支持
     * @param zoom 相机倍率
     * @return CAMERA_DEVICE_CODE_OK/CAMERA_DEVICE_CODE_NOT_LIVE/CAMERA_DEVICE_CODE_NOT_SUPPORT
     */
    int setZoomRatio(float zoom);

    /**
     * 手动对焦设置，设置一个view区域中的对焦点为对焦感应区域，手机相机会自动对焦。
     * @param left 相对于view的左边，要设置的对焦区域中心点的像素。
     * @param top 相对于view的顶部，要设置的对焦区域中心点的像素。
     * @param width 要设置的对焦区域宽度。
     * @param height 要设置的对焦区域高度。
     * @return CAMERA_DEVICE_CODE_OK/CAMERA_DEVICE_CODE_NOT_LIVE/CAMERA_DEVICE_CODE_NOT_SUPPORT
     */
    int setFocusPosition(int left, int top, int width, int height);

    /**
     * 开启/关闭自动对焦
     * @param enabled 开启/关闭
     * @return CAMERA_DEVICE_CODE_OK/CAMERA_DEVICE_CODE_NOT_LIVE/CAMERA_DEVICE_CODE_NOT_SUPPORT
     */
    int enableAutoFocus(boolean enabled);

    /**
     * 开启/关闭闪光灯
     * @param enabled 开启/关闭
     * @return CAMERA_DEVICE_CODE_OK/CAMERA_DEVICE_CODE_NOT_LIVE/CAMERA_DEVICE_CODE_NOT_SUPPORT
     */
    int enableTorch(boolean enabled);

    /**
     * Camera Device parameters. 请在推流前设置相关参数
     */
    class Parameter
    {
        /**
         * These keys name parameters for the getters and setters below, but in this class those
         * methods ignore the name. The fields are static and not final, so any code can reassign a
         * key and change it for every caller.
         */
        public static String FPS = "fps";
        public static String WIDTH = "width";
        public static String HEIGHT = "height";
        public static String FOCUS_MODE = "focus_mode";
        public static String FOCUS_MODE_AUTO = "auto";
        public static String ZOOM = "zoom";
        public static String CURRENT_ISO = "current_iso";

        /**
         * Holds min and max exactly as given. The constructor does not check that min is at most
         * max, and both fields stay public and writable.
         */
        public static class Range<T>{
            public Range(T min, T max) {
                this.min = min;
                this.max = max;
            }
            /**
             * max is declared before min, but the constructor takes min first.
             */
            public T max;
            public T min;
        }

        /**
         * 当前VeLive实例不支持相机设备参数设置
         * @param name 参数名
         * @param value 参数值
         * @return 0
         */
        public int setInt(String name, int value){ return 0; }

        /**
         * 当前VeLive实例不支持相机设备参数设置
         * @param name 参数名
         * @param value 参数值
         * @return 0
         */
        public int setFloat(String name, float value){ return 0; }

        /**
         * 当前VeLive实例不支持相机设备参数设置
         * @param name 参数名
         * @param value 参数值
         * @return 0
         */
        public <T> int setRange(String name, Range<T> value){ return 0; }

        /**
         * 当前VeLive实例不支持相机设备参数设置
         * @param name 参数名
         * @return 0 {@link #setRange(String, Range) }
         */
        public int getInt(String name){ return 0; }

        /**
         * 当前VeLive实例不支持相机设备参数设置
         * @param name 参数名
         * @return 0 {@link #setRange(String, Range) }
         */
        public float getFloat(String name){ return 0; }

        /**
         * This always returns null here, while getInt and getFloat return 0. Callers must check
         * for null before reading min or max.
         */
        public <T> Range<T> getRange(String name){ return null; }
    }

    /**
     * 设置相机设备其他参数
     * @param parameter {@link Parameter}
     */
    int setParameter(Parameter parameter);

    /**
     * 获取当前相机设备参数
     * @return {@link Parameter}
     */
    Parameter getParameter();
}
