/*
 * A home page entry whose guess list holds FollowGuessYLItemEntity items, the element type that
 * FollowGuessYLAdapter shows. The list is kept by reference and may be null.
 */
package cn.zenrorio.dudumusic.homepage.entity;

import java.util.List;

public class FollowGuessYLEntity extends HomePageBaseEntity {

    private List<FollowGuessYLItemEntity> guess;

    public List<FollowGuessYLItemEntity> getGuess() {
        return guess;
    }

    public void setGuess(List<FollowGuessYLItemEntity> guess) {
        this.guess = guess;
    }
}
