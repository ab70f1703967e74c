/*
 * Wraps the privacy setting as a single PrivacySetEntity, which stays null until setPrivacy is
 * called.
 */
package cn.zenrorio.dudumusic.entity;

public class SettingPrivacyEntity {

    /**
     * protocol: //隐私设置————  定义 0：公开（默认）、1：粉丝可见、2：好友可见、4：自己可见
     * privacy : [0]
     */

    private PrivacySetEntity privacy;

    public PrivacySetEntity getPrivacy() {
        return privacy;
    }

    public void setPrivacy(PrivacySetEntity privacy) {
        this.privacy = privacy;
    }
}
