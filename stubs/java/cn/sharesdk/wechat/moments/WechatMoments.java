// Stands in for ShareSDK's WechatMoments platform (MobTech, served by no registry here): only its name,
// which the older screens pass to ShareUtil to say where a share was meant to go.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
