package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * 微信支付类型
 */

public enum WeChatPayType {

    /**
     * 台铃bar点单
     */
    Food;


}
