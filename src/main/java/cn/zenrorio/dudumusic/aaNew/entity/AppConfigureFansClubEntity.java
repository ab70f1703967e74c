/*
 * Holds fans-club settings: a text value, an on/off flag and four lists that all share the element
 * type AppConfigureFansClubInvalidEntity. Accessors only store and return values, with no checks
 * or copying.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import java.util.List;

public class AppConfigureFansClubEntity {
    private String unjoin;
    /**
     * Defaults to false when never set, because a primitive boolean cannot be null.
     */
    private boolean enable;
    /**
     * All four lists start as null, not empty, so a caller that iterates any of them must test for
     * null first.
     */
    private List<AppConfigureFansClubInvalidEntity> popup_invalid;
    private List<AppConfigureFansClubInvalidEntity> popup_activate;
    private List<AppConfigureFansClubInvalidEntity> activate;
    private List<AppConfigureFansClubInvalidEntity> invalid;

    public String getUnjoin() {
        return unjoin;
    }

    public void setUnjoin(String unjoin) {
        this.unjoin = unjoin;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object.
     */
    public List<AppConfigureFansClubInvalidEntity> getInvalid() {
        return invalid;
    }

    public void setInvalid(List<AppConfigureFansClubInvalidEntity> invalid) {
        this.invalid = invalid;
    }

    public List<AppConfigureFansClubInvalidEntity> getActivate() {
        return activate;
    }

    public void setActivate(List<AppConfigureFansClubInvalidEntity> activate) {
        this.activate = activate;
    }

    public List<AppConfigureFansClubInvalidEntity> getPopup_activate() {
        return popup_activate;
    }

    public void setPopup_activate(List<AppConfigureFansClubInvalidEntity> popup_activate) {
        this.popup_activate = popup_activate;
    }

    public List<AppConfigureFansClubInvalidEntity> getPopup_invalid() {
        return popup_invalid;
    }

    public void setPopup_invalid(List<AppConfigureFansClubInvalidEntity> popup_invalid) {
        this.popup_invalid = popup_invalid;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
