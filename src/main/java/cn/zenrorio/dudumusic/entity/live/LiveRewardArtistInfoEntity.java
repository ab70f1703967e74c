/*
 * Plain holder for one artist that can be picked, with counts, text, sex, an id, a list of image
 * strings and a selection flag.
 */
package cn.zenrorio.dudumusic.entity.live;

import java.util.List;

/**
 * 打赏的主播实体类
 */
public class LiveRewardArtistInfoEntity {

    private int cannice;
    private String introduce;
    private int sex;
    private String name;
    private int nicecount;
    private String _id;
    /**
     * A list of strings, unlike the single String image in LiveHotPointsEntity; a null list is
     * stored and returned as is.
     */
    private List<String> image;

    /**
     * Starts false and changes only through setSelect.
     */
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getCannice() {
        return cannice;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNicecount() {
        return nicecount;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }
}
