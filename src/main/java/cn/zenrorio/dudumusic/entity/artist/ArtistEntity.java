/*
 * Represents an artist summary with a name, images, tag lists and a few values kept as Strings.
 * Its fields are public as well as exposed through getters and setters, so code can write them
 * directly and skip the setters; because the accessors add no logic, both routes give the same
 * result.
 */
package cn.zenrorio.dudumusic.entity.artist;

import java.util.List;

public class ArtistEntity {
    /**
     * nicecount and cannice are Strings here, whereas the artist detail type keeps them as ints,
     * so a caller wanting numbers has to parse them and handle null or non-numeric text.
     */
    public String nicecount, messagetype, name, cannice, oimage, _id;
    public List<String> image, musictag, postiontag, tag;
    /**
     * teamCode is the one camelCase field in this class; an unset sex or teamCode reads as 0.
     */
    public int sex, teamCode;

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
