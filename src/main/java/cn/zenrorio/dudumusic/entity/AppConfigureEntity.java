/*
 * Groups app configuration into one boolean switch and three nested configuration objects (flash
 * lamp, short link and fans club), each read and written through a getter and setter pair.
 */
package cn.zenrorio.dudumusic.entity;

public class AppConfigureEntity {

    /**
     * A primitive boolean, so it reads false until set, while the three object fields read null.
     */
    private boolean enable_mourn_mode;
    private AppConfigureFlashLampEntity app_flash_lamp;
    private AppConfigureShortLinkEntity short_link;
    private AppConfigureFansClubEntity fans_club;

    public boolean isEnable_mourn_mode() {
        return enable_mourn_mode;
    }

    public void setEnable_mourn_mode(boolean enable_mourn_mode) {
        this.enable_mourn_mode = enable_mourn_mode;
    }

    public AppConfigureFlashLampEntity getApp_flash_lamp() {
        return app_flash_lamp;
    }

    public void setApp_flash_lamp(AppConfigureFlashLampEntity app_flash_lamp) {
        this.app_flash_lamp = app_flash_lamp;
    }

    public AppConfigureShortLinkEntity getShort_link() {
        return short_link;
    }

    public void setShort_link(AppConfigureShortLinkEntity short_link) {
        this.short_link = short_link;
    }

    public AppConfigureFansClubEntity getFans_club() {
        return fans_club;
    }

    public void setFans_club(AppConfigureFansClubEntity fans_club) {
        this.fans_club = fans_club;
    }


}
