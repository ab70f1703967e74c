/*
 * Wraps a list of ThemeInfoEntity themes, stored and returned as the same reference.
 */
package cn.zenrorio.dudumusic.show.entity;

import java.util.List;

public class OccupyScreenThemesEntity {


    private List<ThemeInfoEntity> themes;

    public List<ThemeInfoEntity> getThemes() {
        return themes;
    }

    public void setThemes(List<ThemeInfoEntity> themes) {
        this.themes = themes;
    }
}
