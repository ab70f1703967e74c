package cn.zenrorio.dudumusic.util;

import cn.zenrorio.dudumusic.entity.MobilesEntity;

import java.util.Comparator;

/**
 * 实现首字母排序
 * Sorts contacts by the first letter of their name: "@" before the letters, "#" (not a letter)
 * after them.
 */
public class PinyinComparator implements Comparator<MobilesEntity> {

    @Override
    public int compare(MobilesEntity o1, MobilesEntity o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
