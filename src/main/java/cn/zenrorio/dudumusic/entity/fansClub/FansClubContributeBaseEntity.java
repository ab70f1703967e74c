/*
 * Holds a titled list of FansClubContributeEntity items for the fans club contribution list. It
 * has only plain getters and setters, with no copying and no null checks.
 */
package cn.zenrorio.dudumusic.entity.fansClub;

import java.util.List;

/*
 * @描述：粉丝团的贡献列表
 */

public class FansClubContributeBaseEntity {
    private List<FansClubContributeEntity> list;
    private String title;

    public List<FansClubContributeEntity> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setList(List<FansClubContributeEntity> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
