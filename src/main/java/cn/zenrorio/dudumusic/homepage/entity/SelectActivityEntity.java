/*
 * A home page entry whose item list holds HomePageActivityEntity values, stored by reference. The
 * list is null until it is set.
 */
package cn.zenrorio.dudumusic.homepage.entity;

import java.util.List;

public class SelectActivityEntity extends HomePageBaseEntity {
    private List<HomePageActivityEntity> item;

    public List<HomePageActivityEntity> getItem() {
        return item;
    }

    public void setItem(List<HomePageActivityEntity> item) {
        this.item = item;
    }
}
