/*
 * Pairs a usertoken string with an int num through plain accessors; num starts at 0 and is not
 * range-checked.
 */
package cn.zenrorio.dudumusic.entity.shopEntity;

public class ShopCommentLikeEntity {
    private String usertoken;
    private int num;

    public int getNum() {
        return num;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
