// Stands in for ShareSDK's Wechat platform (MobTech, served by no registry here): only its name,
// which the older screens pass to ShareUtil to say where a share was meant to go.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
