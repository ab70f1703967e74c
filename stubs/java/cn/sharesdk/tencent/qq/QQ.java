// Stands in for ShareSDK's QQ platform (MobTech, served by no registry here): only its name,
// which the older screens pass to ShareUtil to say where a share was meant to go.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
