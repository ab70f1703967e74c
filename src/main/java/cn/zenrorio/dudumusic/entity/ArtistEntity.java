/*
 * Artist record with public fields plus getters and setters, so code can read or write values
 * either directly or through the accessors. Implementing java.io.Serializable lets instances go
 * through Java object serialization. Every field is a String, an int or a List of String, and
 * serialization succeeds only when the list implementation stored in a field is itself
 * serializable.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

/**
 * 类描述  艺人实体
 */
public class ArtistEntity implements java.io.Serializable {

    public String messagetype;//账户类型 forpers=个人；forteam=团队
    public List<String> image;//艺人小图
    public List<String> postiontag;//职位的英文字母集合 如：人声=V
    public String oimage;//艺人的头像原图
    /**
     * An int code, while messagetype above gives the account kind as a string; they are separate
     * fields and nothing in the class keeps them in agreement.
     */
    public int teamCode;//=0个人艺人,=1团队艺人
    public List<String> musictag;//音乐风格的英文字母集合 如流行音乐=POP
    /**
     * Held as a String containing a digit, not an int, so compare it with "1" or "0" as text
     * rather than as numbers.
     */
    public String cannice;//是否“我的喜欢”列表添加了该艺人 1=其收到的赞数没有秀出该艺人0=其收到的赞数有秀出该艺人
    public List<String> tag;//艺人标签
    public int sex;//性别 0=男 1=女 2=保密
    public String name;//艺人名字
    /**
     * Also a String, so sorting or adding counts means parsing it first, and a null or non-numeric
     * value must be handled.
     */
    public String nicecount;//收到的赞数
    public String _id;

    public String getCannice() {
        return cannice;
    }

    public List<String> getImage() {
        return image;
    }

    public String getMessagetype() {
        return messagetype;
    }

    public List<String> getMusictag() {
        return musictag;
    }

    public String getName() {
        return name;
    }

    public String getNicecount() {
        return nicecount;
    }

    public String getOimage() {
        return oimage;
    }

    public List<String> getPostiontag() {
        return postiontag;
    }

    public int getSex() {
        return sex;
    }

    public List<String> getTag() {
        return tag;
    }

    public int getTeamCode() {
        return teamCode;
    }

    public String get_id() {
        return _id;
    }

    public void setCannice(String cannice) {
        this.cannice = cannice;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setMessagetype(String messagetype) {
        this.messagetype = messagetype;
    }

    public void setMusictag(List<String> musictag) {
        this.musictag = musictag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNicecount(String nicecount) {
        this.nicecount = nicecount;
    }

    public void setOimage(String oimage) {
        this.oimage = oimage;
    }

    public void setPostiontag(List<String> postiontag) {
        this.postiontag = postiontag;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setTeamCode(int teamCode) {
        this.teamCode = teamCode;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
