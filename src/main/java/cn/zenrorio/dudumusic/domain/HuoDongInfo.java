package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class HuoDongInfo implements Serializable {
    private String _id;
    private List<ArtistDomain> artist;
    private int isstart;
    private String starttime;
    private String endtime;
    private int type;
    private ActivityBean activity;
    private List<String> image;
    private String name;
    private String commentcount;
    private String nicecount;
    private int status;
    private int maxsong;
    private String content;
    private String price;
    private int presenceCount;
    private String sub_title;
    private String cimage;
    private String title;

    public String get_id() {
        return _id;
    }

    public List<ArtistDomain> getArtist() {
        return artist;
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

    public int getType() {
        return type;
    }

    public ActivityBean getActivity() {
        return activity;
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

    public int getStatus() {
        return status;
    }

    public int getMaxsong() {
        return maxsong;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public int getPresenceCount() {
        return presenceCount;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getCimage() {
        return cimage;
    }

    public String getTitle() {
        return title;
    }

    public static class ActivityBean implements Serializable {
        private String _id;
        private String id;
        private String name;
        private String title;
        private String image;
        private String starttime;
        private String endtime;
        private String introduce;

        public String get_id() {
            return _id;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getIntroduce() {
            return introduce;
        }
    }
}
