/*
 * Wraps a list of TopRecommendEntity items together with a user role and an artist id, all stored
 * and returned by reference through plain accessors. The list is null until setList is called.
 */
package cn.zenrorio.dudumusic.homepage.findEntity;

import java.util.List;

public class TopRecommendBaseEntity {

    private String userrole;
    private String artistid;
    private List<TopRecommendEntity> list;

    public List<TopRecommendEntity> getList() {
        return list;
    }

    public void setList(List<TopRecommendEntity> list) {
        this.list = list;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public String getArtistid() {
        return artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

}
