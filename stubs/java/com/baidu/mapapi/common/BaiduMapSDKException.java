// Stand-in for the Baidu Map SDK's BaiduMapSDKException (not served by any registry).
package com.baidu.mapapi.common;

public class BaiduMapSDKException extends RuntimeException {
    public BaiduMapSDKException(String message) {
        super(message);
    }
}
