package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class BandDomain extends cn.zenrorio.dudumusic.entity.ArtistEntity implements Serializable {
    private List<String> image;
    private String nicecount;
    private String name;
    private List<String> tag;
    private int sex;
    private String cannice;
    private String _id;
    private List<String> postiontag;
    private List<String> musictag;

    public List<String> getImage() {
        return image;
    }

    public String getNicecount() {
        return nicecount;
    }

    public void setNicecount(String nicecount) {
        this.nicecount = nicecount;
    }

    public String getName() {
        return name;
    }

    public List<String> getTag() {
        return tag;
    }

    public int getSex() {
        return sex;
    }

    public String getCannice() {
        return cannice;
    }

    public void setCannice(String cannice) {
        this.cannice = cannice;
    }

    public String get_id() {
        return _id;
    }

    public List<String> getPostiontag() {
        return postiontag;
    }

    public List<String> getMusictag() {
        return musictag;
    }
}
