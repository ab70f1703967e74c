/*
 * Orders MobilesEntity objects by their sort-letter string, with "@" before everything else and
 * "#" after everything else. All other values use plain String.compareTo, so "A" comes before "B".
 */
package cn.zenrorio.dudumusic.invitation.view;

import cn.zenrorio.dudumusic.entity.MobilesEntity;

import java.util.Comparator;

/**
 * 实现首字母排序
 */
public class PinyinComparator implements
        Comparator<MobilesEntity> {

    @Override
    public int compare(MobilesEntity o1, MobilesEntity o2) {

        // Equal strings, including two "@" or two "#", tie here first, so the special cases below
        // never see them.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {

            return o1.getSortLetters().compareTo(
                    o2.getSortLetters());
        }
    }

}
