/*
 * Common result codes: 1 means success, and both failure codes, error and already paid, are
 * negative.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * 常用返回code常量
 */

public class ResultCodeConstant {

    public static final int RESULT_CODE_ERROR=-1;          //-1错误
    public static final int RESULT_CODE_OK=1;              //1 正确
    public static final int RESULT_CODE_HAD_PAYED=-2;      //已支付过


}
