package cn.zenrorio.dudumusic.homepage.entity;

import java.util.List;

/**
 * One section of the home page answer: its title and its items under "ids".
 */
public class HomePageSubBaseEntity<T> {
    private String name;
    private List<T> ids;

    public List<T> getIds() {
        return ids;
    }

    public void setIds(List<T> ids) {
        this.ids = ids;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
