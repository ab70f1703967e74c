/*
 * Order-related constants in four groups: payment-method strings, integer order types, integer
 * WeChat payment results, and strings for the kind of amount being settled.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * 订单有关的常量
 */

public class OrderConstant {

    //支付方式 常量
    public static final String PAY_METHOD_WEIXIN="weixin";                                  //微信支付 - weixin
    /**
     * Payment methods are lowercase strings; the balance method is sent as "account", and paying
     * nothing is sent as "minimum".
     */
    public static final String PAY_METHOD_ALIPAY="alipay";                                  //支付宝 - alipay
    public static final String PAY_METHOD_CASH="cash";                                      //现金支付 - cash
    public static final String PAY_METHOD_REMAINING_MONEY="account";                        //余额支付 - account
    public static final String PAY_METHOD_MINI_MUM="minimum";                               //不支付 - minimum

    //订单类型常量
    public static final int ORDER_TYPE_SONG=1;                                             //点歌 - 1
    /**
     * Order types run 1 to 9 with no gaps and no zero, so 0 is not a valid type and the next type
     * would take 10.
     */
    public static final int ORDER_TYPE_BOOKING=2;                                          //订座 - 2
    public static final int ORDER_TYPE_DRINK=3;                                            //点单 - 3
    public static final int ORDER_TYPE_REWARD=4;                                           //活动买单 - 4
    public static final int ORDER_TYPE_RECHARGE=5;                                         //充值 - 5
    public static final int ORDER_TYPE_APPRECIATE=6;                                       //赞赏 - 6
    public static final int ORDER_TYPE_OCCUPY_SCREEN=7;                                    //占屏(台铃播) - 7
    public static final int ORDER_TYPE_BOOK_SEAT=8;                                        //预定座位 - 8
    public static final int ORDER_TYPE_VIP = 9;                                            //vip续费

    //微信支付结果状态
    public static final int WE_CHAT_PAY_SUCCESS=100;                        //微信支付成功
    /**
     * WeChat results use 100 and 101, outside the 1 to 9 order-type range, so the two sets never
     * share a value.
     */
    public static final int WE_CHAT_PAY_FAILED=101;                         //微信支付失败

    //订单结算状态类型
    public static final String ORDER_CALC_AMOUNT_TYPE_DEPOSIT="deposit";                     //订座
    /**
     * Settlement types name what an amount pays for; the booking entry above is sent as "deposit".
     */
    public static final String ORDER_CALC_AMOUNT_TYPE_GOODS="goods";                         //点餐
    public static final String ORDER_CALC_AMOUNT_TYPE_SONG="song";                           //点歌
    public static final String ORDER_CALC_AMOUNT_TYPE_TICKET="ticket";                       //门票
    /**
     * Tipping an artist is settled as "award", the same word as the IM tip message tag but in
     * lower case.
     */
    public static final String ORDER_CALC_AMOUNT_TYPE_AWARD="award";                         //打赏艺人


}
