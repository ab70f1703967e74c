/*
 * Wraps the discovery page's pinned recommendation strip: a list of TopRecommendEntity items plus
 * the artistid and userrole strings. Nothing in this class reads or checks those strings.
 */
package cn.zenrorio.dudumusic.entity.findEntity;

import java.util.List;

/*
 * @描述：发现置顶 itemList
 */

public class TopRecommendBaseEntity {
    private String artistid; // 判断类型
    /**
     * The list is kept by reference, so callers that append entries through getList change this
     * object.
     */
    private List<TopRecommendEntity> list;
    private String userrole;

    public String getArtistid() {
        return artistid;
    }

    public List<TopRecommendEntity> getList() {
        return list;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public void setList(List<TopRecommendEntity> list) {
        this.list = list;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }
}
