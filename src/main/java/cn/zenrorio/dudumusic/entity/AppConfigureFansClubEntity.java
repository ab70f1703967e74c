/*
 * Holds the fans club configuration as an enable flag, one String field and four lists. All four
 * lists use AppConfigureFansClubInvalidEntity as their element type, including the two activate
 * lists. Getters return the stored list references directly, so a change a caller makes to a
 * returned list shows in this object.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class AppConfigureFansClubEntity {

    /**
     * A primitive boolean, so it is false until setEnable is called.
     */
    private boolean enable;
    /**
     * Each list field stays null until its setter runs, so callers cannot assume they will get an
     * empty list.
     */
    private List<AppConfigureFansClubInvalidEntity> popup_invalid;
    private List<AppConfigureFansClubInvalidEntity> popup_activate;
    private List<AppConfigureFansClubInvalidEntity> invalid;
    private String unjoin;
    private List<AppConfigureFansClubInvalidEntity> activate;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public List<AppConfigureFansClubInvalidEntity> getPopup_invalid() {
        return popup_invalid;
    }

    public void setPopup_invalid(List<AppConfigureFansClubInvalidEntity> popup_invalid) {
        this.popup_invalid = popup_invalid;
    }

    public List<AppConfigureFansClubInvalidEntity> getPopup_activate() {
        return popup_activate;
    }

    public void setPopup_activate(List<AppConfigureFansClubInvalidEntity> popup_activate) {
        this.popup_activate = popup_activate;
    }

    public List<AppConfigureFansClubInvalidEntity> getInvalid() {
        return invalid;
    }

    public void setInvalid(List<AppConfigureFansClubInvalidEntity> invalid) {
        this.invalid = invalid;
    }

    public String getUnjoin() {
        return unjoin;
    }

    public void setUnjoin(String unjoin) {
        this.unjoin = unjoin;
    }

    public List<AppConfigureFansClubInvalidEntity> getActivate() {
        return activate;
    }

    public void setActivate(List<AppConfigureFansClubInvalidEntity> activate) {
        this.activate = activate;
    }
}
