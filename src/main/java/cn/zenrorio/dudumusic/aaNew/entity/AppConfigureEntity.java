/*
 * Holds three configuration sections, each a separate entity object, behind getters and setters
 * with no logic. Each section stays null until its setter is called.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

/**
 * Each getter returns the held object itself, so changes made through it are seen by every holder
 * of this instance.
 */
public class AppConfigureEntity {
    private AppConfigureFlashLampEntity app_flash_lamp;
    private AppConfigureFansClubEntity fans_club;
    private AppConfigureShortLinkEntity short_link;

    public AppConfigureFlashLampEntity getApp_flash_lamp() {
        return app_flash_lamp;
    }

    public void setApp_flash_lamp(AppConfigureFlashLampEntity app_flash_lamp) {
        this.app_flash_lamp = app_flash_lamp;
    }

    public AppConfigureFansClubEntity getFans_club() {
        return fans_club;
    }

    public void setFans_club(AppConfigureFansClubEntity fans_club) {
        this.fans_club = fans_club;
    }

    public AppConfigureShortLinkEntity getShort_link() {
        return short_link;
    }

    public void setShort_link(AppConfigureShortLinkEntity short_link) {
        this.short_link = short_link;
    }
}
