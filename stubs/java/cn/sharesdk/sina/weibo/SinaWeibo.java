// Stands in for ShareSDK's SinaWeibo platform (MobTech, served by no registry here): only its name,
// which the older screens pass to ShareUtil to say where a share was meant to go.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
