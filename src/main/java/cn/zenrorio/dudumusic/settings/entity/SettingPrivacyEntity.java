/*
 * Wrapper around the nested privacy codes, which the settings screen reads through getPrivacy.
 */
package cn.zenrorio.dudumusic.settings.entity;

public class SettingPrivacyEntity {
    private PrivacyEntity privacy;

    public PrivacyEntity getPrivacy() {
        return privacy;
    }

    public void setPrivacy(PrivacyEntity privacy) {
        this.privacy = privacy;
    }
}
