package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class JiJiangYanChu implements Serializable {
    private String status;
    private int type;
    private String playbilldate;
    private List<SessionsBean> sessions;
    private List<ArtistDomain> artist;
    private List<String> image;
    private String name;
    private String commentcount;
    private String nicecount;
    private int isstart;
    private String starttime;
    private String endtime;
    private String _id;

    public String getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getPlaybilldate() {
        return playbilldate;
    }

    public List<SessionsBean> getSessions() {
        return sessions;
    }

    public List<ArtistDomain> getArtist() {
        return artist;
    }

    public List<String> getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public String getNicecount() {
        return nicecount;
    }

    public int getIsstart() {
        return isstart;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String get_id() {
        return _id;
    }

    public static class SessionsBean implements Serializable {
        private String starttime;

        public String getStarttime() {
            return starttime;
        }
    }
}
