// Stand-in for MobTech SecVerify's VerifyException (one-tap sign-in SDK, not served here).
package com.mob.secverify.common.exception;

public class VerifyException extends Exception {
    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
