/*
 * A home page entry whose item list holds HomePageVideoEntity videos. The list is stored by
 * reference and may be null.
 */
package cn.zenrorio.dudumusic.homepage.entity;

import java.util.List;

public class HomePageSelectVideoEntity extends HomePageBaseEntity {
    private List<HomePageVideoEntity> item;

    public List<HomePageVideoEntity> getItem() {
        return item;
    }

    public void setItem(List<HomePageVideoEntity> item) {
        this.item = item;
    }

}
