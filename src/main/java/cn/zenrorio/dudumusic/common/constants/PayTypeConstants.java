package cn.zenrorio.dudumusic.common.constants;

/**
 * 支付类型
 */

public interface PayTypeConstants {

    //自适应支付
    int SELF_ADAPTION = 0;

    //余额支付
    int BALANCE = 1;

    //嘟币支付
    int T_COIN = 2;
}
