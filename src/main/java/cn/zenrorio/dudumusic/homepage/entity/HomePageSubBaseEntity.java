package cn.zenrorio.dudumusic.homepage.entity;

import java.util.List;

/**
 * One section of the home page answer: its items under "ids".
 */
public class HomePageSubBaseEntity<T> {
    private List<T> ids;

    public List<T> getIds() {
        return ids;
    }

    public void setIds(List<T> ids) {
        this.ids = ids;
    }
}
