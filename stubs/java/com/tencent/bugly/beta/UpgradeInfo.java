// Stand-in for Tencent Bugly's com.tencent.bugly.beta.UpgradeInfo (not served by any registry): an upgrade strategy.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String id;
    public String title;
    public String newFeature;
    /** 1 suggested, 2 forced, 3 manual */
    public int upgradeType;
    public int versionCode;
    public String versionName;
    public String apkUrl;
}
