// Stands in for ShareSDK's entry class (MobTech, served by no registry here): hands out a platform by
// name; see Platform for what a platform can do in this build.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
